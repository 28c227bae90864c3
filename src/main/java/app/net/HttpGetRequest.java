/*
 * Sends an HTTPS GET and returns its status code and body as an HttpResponse. The constructor
 * fixes the base URL and query parameters, addHeader collects request headers, and execute joins
 * the URL with buildQuery and appendQuery, opens the connection, applies the headers, reads the
 * whole body through readStream and closes everything. Headers must be added before execute, since
 * they are read only there.
 */
package app.net;

import com.google.firebase.crashlytics.internal.Logger;
import com.google.firebase.crashlytics.internal.concurrency.CrashlyticsWorkers;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.HttpsURLConnection;

public class HttpGetRequest {

    private final String baseUrl;
    /**
     * Map of String names to String values, where a value may be null, that becomes the query
     * string; keys or values of other types fail a cast in buildQuery.
     */
    private final Map params;
    /**
     * Filled by addHeader; a repeated name replaces the earlier value.
     */
    private final Map headers;

    public HttpGetRequest(String baseUrl, Map params) {
        this.baseUrl = baseUrl;
        this.params = params;

        headers = new HashMap();
    }

    /**
     * Joins entries as name=value with "&", encoding only the values as UTF-8 form data and
     * writing a null value as nothing; order follows the map's iteration. For {a="x y", b=null} it
     * returns "a=x+y&b=".
     */
    private String buildQuery(Map params) throws UnsupportedEncodingException {
        StringBuilder sbuf = new StringBuilder();
        Set entries = params.entrySet();
        Iterator iterator = entries.iterator();
        // An empty map gives an empty query
        if (!iterator.hasNext()) {
            return "";
        }
        Map.Entry entry = (Map.Entry)iterator.next();
        sbuf.append((String)entry.getKey())
                .append("=")
                .append(entry.getValue() != null ? URLEncoder.encode((String)entry.getValue(), "UTF-8") : "");
        while (iterator.hasNext()) {
            entry = (Map.Entry) iterator.next();
            sbuf.append("&")
                    .append((String)entry.getKey())
                    .append("=")
                    .append(entry.getValue() != null? URLEncoder.encode((String)entry.getValue(), "UTF-8") : "");
        }
        return sbuf.toString();
    }

    private String appendQuery(String url, Map params) throws UnsupportedEncodingException {
        String queries = buildQuery(params);

        // If no params, just return the same url
        if (queries.isEmpty()) {
            return url;
        }

        if (!url.contains("?")) {
            return url + "?" + queries;
        } else {
            if (!url.endsWith("&")) {
                queries = "&" + queries;
            }

            return url + queries;
        }
    }

    /**
     * Decodes the stream as UTF-8 in chunks of up to 8192 chars until read returns -1, so the
     * whole body is held in memory.
     */
    private String readStream(InputStream instr) throws IOException {
        Reader reader = new BufferedReader(new InputStreamReader(instr, "UTF-8"));
        final int bufsize = 8192;
        char[] buf = new char[bufsize];
        StringBuilder builder = new StringBuilder();
        int read = 0;

        while ((read = reader.read(buf)) != -1) {
            builder.append(buf, 0, read);
        }

        return builder.toString();
    }

    public HttpResponse execute() throws IOException {
        CrashlyticsWorkers.checkBackgroundThread();

        int statusCode;
        String responseBody = null;
        InputStream inputStream = null;
        HttpsURLConnection conn = null;
        try {
            String queryUrl = appendQuery(baseUrl, params);

            Logger.getLogger().i("GET Request URL: " + queryUrl);

            URL url = new URL(queryUrl);
            // Because of this cast only an https URL works here; a plain http URL gives a
            // connection of another type and a ClassCastException.
            conn = (HttpsURLConnection) url.openConnection();
            conn.setReadTimeout(10000 /* milliseconds */);
            conn.setConnectTimeout(10000 /* milliseconds */);
            conn.setRequestMethod("GET");

            // Add request properties
            Set entries = headers.entrySet();
            for (Object entry1 : entries) {
                Map.Entry entry = (Map.Entry) entry1;
                conn.addRequestProperty((String) entry.getKey(), (String) entry.getValue());
            }

            // Start the query
            conn.connect();
            // For an error status getInputStream throws IOException, so execute then throws
            // instead of returning a response.
            statusCode = conn.getResponseCode();
            inputStream = conn.getInputStream();
            if (inputStream != null) {
                responseBody = readStream(inputStream);
            }
        } finally {
            // Runs on success and on failure, so the stream is closed and the connection released
            // before any exception leaves execute.
            if (inputStream != null) {
                inputStream.close();
            }

            if (conn != null) {
                conn.disconnect();
            }
        }

        HttpResponse response = new HttpResponse(statusCode, responseBody);
        return response;
    }

    /**
     * Returns this so calls can be chained before execute.
     */
    public HttpGetRequest addHeader(String header, String value) {
        headers.put(header, value);
        return this;
    }
}
