/*
 * Creates HttpGetRequest instances from a base URL and query parameters, nothing more.
 */
package app.net;

import java.util.Map;

public class HttpRequestFactory {

    public HttpGetRequest create(String baseUrl, Map params) {
        return new HttpGetRequest(baseUrl, params);
    }
}
