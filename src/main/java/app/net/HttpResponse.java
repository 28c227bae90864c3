/*
 * Immutable pair of an HTTP status code and a response body, which execute leaves null when it
 * reads no body stream.
 */
package app.net;

public class HttpResponse {

    private final String body;
    private final int statusCode;

    public HttpResponse(int statusCode, String body) {
        this.statusCode = statusCode;
        this.body = body;
    }

    public String getBody() {
        return body;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
