package scout.common;

/**
 * An enum encapsulating the various responses from the server.
 */

public enum StatusResult {
    UNKNOWN(-1, false),
    /**
     * The request was successfully received, understood, and accepted.
     */
    REQUEST_ACCEPTED(200, true),

    /**
     * The server could not process the query due to malformed query syntax.
     */
    BAD_REQUEST(400, false),

    /**
     * If the server encounters a request conflict when trying to process the request
     */
    CONFLICT(409, false),


    /**
     * Invalid IMEI number
     */
    INVALID_IMEI(412, false),

    /**
     * Temporarily moved URL
     */
    MOVED_TEMPORARILY(302, false),

    /**
     * If the server refuses to fulfill the request
     */
    FORBIDDEN(403, false),

    /**
     * If the server rejects the request as improper.
     */
    IMPROPER_REQUEST(424, false),

    /**
     * If the server encounters an unprocessable entity error.
     */
    UNPROCESSABLE_ENTITY(422, false),

    /**
     * If the server encounters an Unknown Host Exception.
     */
    UNKNOW_HOST_EXCEPTION(500, false),

    /**
     * If a client error occurs.
     */
    ClIENT_ERROR(558, false),

    /**
     * If the client encounters a network error.
     */
    NETWORK_ERROR(600, false);


    private final int code;
    private final boolean accepted;

    StatusResult(int n, boolean isAccepted) {
        this.code = n;
        this.accepted = isAccepted;
    }

    public static StatusResult fromCode(final int statusCode) {
        for (final StatusResult result : values()) {
            if (result.getCode() == statusCode) {
                return result;
            }
        }
        return UNKNOWN;
    }


    public int getCode() {
        return this.code;
    }


    /**
     * Determines if it was a valid request
     */
    public boolean isAccepted() {
        return this.accepted;
    }
}
