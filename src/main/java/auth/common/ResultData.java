package auth.common;

/**
 * The status code and message that ResultCreator reads from a parcel.
 */
public final class ResultData {
    private final int statusCode;
    private final String statusMessage;

    public ResultData(int statusCode, String statusMessage) {
        this.statusCode = statusCode;
        this.statusMessage = statusMessage;
    }
}
