/*
 * Runs one request from HttpRequestFactory against a local HTTPS MockWebServer. It then checks the
 * status, the body, the query encoding and a custom header.
 */
package app.net;

import static org.junit.Assert.assertEquals;

import java.net.InetAddress;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HttpGetRequestTest {
    @Test
    public void getsOverHttpsWithTheEncodedQueryAndHeaders() throws Exception {
        HeldCertificate certificate = new HeldCertificate.Builder().addSubjectAlternativeName("127.0.0.1").build();
        MockWebServer server = new MockWebServer();
        // The server presents the held certificate; false means it does not act as a CONNECT
        // tunnel proxy.
        server.useHttps(new HandshakeCertificates.Builder().heldCertificate(certificate).build().sslSocketFactory(), false);
        server.enqueue(new MockResponse().setBody("{\"ok\":1}"));
        // Port 0 lets the system choose a free port, which getPort reports for the URL.
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        SSLSocketFactory previous = HttpsURLConnection.getDefaultSSLSocketFactory();
        // The default SSL socket factory is process-wide, so connections on it now trust the test
        // certificate. The finally block restores the previous factory for other tests.
        HttpsURLConnection.setDefaultSSLSocketFactory(new HandshakeCertificates.Builder()
                .addTrustedCertificate(certificate.certificate()).build().sslSocketFactory());
        try {
            // LinkedHashMap keeps insertion order, so the query comes out as q first, then empty.
            Map<String, String> params = new LinkedHashMap<>();
            params.put("q", "a b");
            params.put("empty", null);
            HttpResponse response = new HttpRequestFactory()
                    .create("https://127.0.0.1:" + server.getPort() + "/settings", params)
                    .addHeader("X-Key", "k").execute();

            // 200 is MockResponse's default status, since none was set.
            assertEquals(200, response.getStatusCode());
            assertEquals("{\"ok\":1}", response.getBody());
            RecordedRequest request = server.takeRequest();
            // The space in "a b" is form-encoded as '+', and the null value becomes an empty value
            // after "empty=".
            assertEquals("/settings?q=a+b&empty=", request.getPath());
            assertEquals("k", request.getHeader("X-Key"));
        } finally {
            HttpsURLConnection.setDefaultSSLSocketFactory(previous);
            server.shutdown();
        }
    }
}
