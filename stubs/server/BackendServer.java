/*
 * Stand-in for the device-management backend server (not a rebuild of it). It listens on the
 * loopback only and speaks the protocol that the app's service layer implies:
 *   POST /api/v2/scout/exchangekey  key exchange (the device's public key, wrapped with the device key)
 *   GET  /api/v2/scout/gettoken     token for a device whose HMAC checks out
 *   GET  /api/v2/scout/geteulastatus  {"eula":1|0}, 1 once the device has sent its EULA acceptance
 *   POST /api/v2/scout/fetchData    answers with the configuration file it was started with, read anew each time
 *   POST /api/v2/scout/deviceData   takes the device-data report
 *   any other POST with a "data" field (SOS, SSW, warranty calls): decrypted, token-checked, answered {"status":200}
 *   a multipart POST (warranty file upload): the file is kept, answered {"status":1,"Message":...}
 *   GET  /files/NAME                a file from the files folder, with Content-Length (SSW download)
 * Answers are {"data":"key:iv:data"} sealed with the device's public key, as security.KeyCipher
 * opens them; requests are sealed with this server's key. A request whose token is not the one
 * this server gave gets {"code":402}.
 * Start: java -cp CLASSES server.BackendServer PORT CONFIG.json [FILES_DIR]
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.MGF1ParameterSpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.Mac;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.OAEPParameterSpec;
import javax.crypto.spec.PSource;
import javax.crypto.spec.SecretKeySpec;

/**
 * Requests arrive at handle, which routes on the path, and nearly every answer passes through
 * answer, which seals it for a device public key stored by exchangeKey; an IMEI with no stored key
 * gets 412 instead. A device must therefore exchange keys first, then fetch a token from
 * giveToken, which replaces any earlier token for that IMEI and records when it was issued.
 * deviceOf admits a token only while it is younger than tokenLifetimeMillis. Token-checked POSTs
 * store their decrypted body in received, which lastRequest reads back. Any exception in handling
 * becomes a 400 carrying its message.
 */
public class BackendServer {
    private static final String API = "/api/v2/scout/";
    private static final String HMAC_KEY = "HMAC_KEY_PLACEHOLDER";

    private final HttpServer http;
    private final Path config;
    private final Path files;
    private final KeyPair keys;
    private final Map<String, PublicKey> deviceKeys = new ConcurrentHashMap<>();
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    private final Map<String, Long> issued = new ConcurrentHashMap<>();
    private volatile long tokenLifetimeMillis = Long.MAX_VALUE;
    private final Map<String, Integer> eula = new ConcurrentHashMap<>();
    private final Map<String, String> received = new ConcurrentHashMap<>();
    private volatile String lastImei;

    public BackendServer(int port, Path config, Path files) throws IOException, GeneralSecurityException {
        this.config = config;
        this.files = files;
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        keys = generator.generateKeyPair();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
    }

    public static void main(String[] args) throws Exception {
        if (args.length < 2) {
            System.err.println("usage: server.BackendServer PORT CONFIG.json [FILES_DIR]");
            System.exit(2);
        }
        BackendServer server = new BackendServer(Integer.parseInt(args[0]), Paths.get(args[1]),
                args.length > 2 ? Paths.get(args[2]) : null);
        server.start();
        System.out.println("backend stand-in on http://127.0.0.1:" + server.getPort());
    }

    public void start() {
        http.start();
    }

    public void stop() {
        http.stop(0);
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    /** The last decrypted request that reached a path ("fetchData", "deviceData", ...). */
    public String lastRequest(String path) {
        return received.get(path);
    }

    /** A push message for a device (the "data" extra of pushy.me), sealed as the answers are. */
    public String pushPayload(String imei, String plain) throws GeneralSecurityException {
        return seal(deviceKeys.get(imei), plain);
    }

    /** Forgets the tokens given, so the next request of each device is answered {"code":402}. */
    public void revokeTokens() {
        tokens.clear();
    }

    /** How long a token stays valid; 0 refuses every token given. */
    public void setTokenLifetime(long millis) {
        tokenLifetimeMillis = millis;
    }

    /** The device that a token still valid belongs to, else null. */
    private String deviceOf(String token) {
        Long time = token == null ? null : issued.get(token);
        if (time == null || System.currentTimeMillis() - time >= tokenLifetimeMillis) {
            return null;
        }
        return tokens.get(token);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String name = path.startsWith(API) ? path.substring(API.length()) : path;
            byte[] body = readAll(exchange.getRequestBody());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (path.startsWith("/files/") && files != null) {
                Path file = files.resolve(path.substring(7)).normalize();
                if (!file.startsWith(files) || !Files.isRegularFile(file)) {
                    send(exchange, 404, "not found");
                } else {
                    send(exchange, 200, Files.readAllBytes(file));
                }
            } else if (name.equals("exchangekey")) {
                exchangeKey(exchange, form(new String(body, StandardCharsets.UTF_8)));
            } else if (name.equals("gettoken")) {
                giveToken(exchange, open(query(exchange).get("data")));
            } else if (name.equals("geteulastatus")) {
                JSONObject request = open(query(exchange).get("data"));
                String imei = deviceOf(request.optString("token"));
                answer(exchange, imei, imei == null ? "{\"code\":402}"
                        : new JSONObject().put("eula", eula.getOrDefault(imei, 0)).toString());
            } else if (type != null && type.startsWith("multipart/form-data")) {
                upload(exchange, type, body);
            } else if ("POST".equals(exchange.getRequestMethod())) {
                Map<String, String> fields = form(new String(body, StandardCharsets.UTF_8));
                String imei = deviceOf(fields.get("token"));
                JSONObject request = open(fields.get("data"));
                received.put(name, request.toString());
                if (imei == null) {
                    answer(exchange, request.optString("IMEI", lastImei), "{\"code\":402}");
                } else if (name.equals("fetchData")) {
                    if (request.has("eula")) {
                        eula.put(imei, 1);
                    }
                    answer(exchange, imei, new String(Files.readAllBytes(config), StandardCharsets.UTF_8));
                } else {
                    answer(exchange, imei, "{\"status\":200}");
                }
            } else {
                send(exchange, 404, "not found");
            }
        } catch (Exception e) {
            send(exchange, 400, String.valueOf(e.getMessage()));
        }
    }

    private void exchangeKey(HttpExchange exchange, Map<String, String> fields) throws Exception {
        JSONObject request = new JSONObject(new String(Base64.getMimeDecoder().decode(fields.get("data")), StandardCharsets.UTF_8));
        String imei = request.getString("IMEI");
        String wrapped = URLDecoder.decode(request.getString("publicKey"), "UTF-8");
        String encoded = unwrap(deviceKey(imei, request.getString("model")), wrapped);
        deviceKeys.put(imei, KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(encoded))));
        lastImei = imei;
        String pem = "-----BEGIN PUBLIC KEY-----\n" + Base64.getMimeEncoder().encodeToString(keys.getPublic().getEncoded())
                + "\n-----END PUBLIC KEY-----\n";
        answer(exchange, imei, new JSONObject().put("publicKey",
                Base64.getEncoder().encodeToString(pem.getBytes(StandardCharsets.UTF_8))).toString());
    }

    private void giveToken(HttpExchange exchange, JSONObject request) throws Exception {
        String imei = request.getString("IMEI");
        String model = request.getString("model");
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(HMAC_KEY.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        String hmac = Base64.getEncoder().encodeToString(mac.doFinal((imei.substring(0, 6) + model).getBytes(StandardCharsets.UTF_8)));
        JSONObject reply = new JSONObject();
        if (!hmac.equals(request.optString("hmac"))) {
            reply.put("status", 401).put("message", "hmac mismatch");
        } else {
            String token = UUID.randomUUID().toString();
            tokens.values().remove(imei);
            tokens.put(token, imei);
            issued.put(token, System.currentTimeMillis());
            reply.put("status", 200).put("token", token).put("message", "token issued")
                    .put("pushyMeToken", new JSONObject().put("available", "0").put("allowed", "0"));
        }
        answer(exchange, imei, reply.toString());
    }

    private void upload(HttpExchange exchange, String type, byte[] body) throws Exception {
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9);
        String text = new String(body, StandardCharsets.ISO_8859_1);
        Map<String, String> parts = new HashMap<>();
        String fileName = null;
        byte[] file = null;
        for (String part : text.split(boundary)) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String head = part.substring(0, split);
            String value = part.substring(split + 4, part.length() - 2);
            String field = head.replaceAll("(?s).*name=\"([^\"]*)\".*", "$1");
            if (head.contains("filename=")) {
                fileName = head.replaceAll("(?s).*filename=\"([^\"]*)\".*", "$1");
                file = value.getBytes(StandardCharsets.ISO_8859_1);
            } else {
                parts.put(field, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
        String imei = parts.getOrDefault("IMEI", lastImei);
        JSONObject reply = new JSONObject();
        if (file == null || file.length == 0) {
            reply.put("status", 0).put("Message", "no file received");
        } else {
            Path dir = Files.createTempDirectory("uploads");
            Files.write(dir.resolve(Paths.get(fileName).getFileName()), file);
            received.put("upload", fileName);
            reply.put("status", 1).put("Message", "file received");
        }
        answer(exchange, imei, reply.toString());
    }

    private void answer(HttpExchange exchange, String imei, String plain) throws Exception {
        PublicKey key = imei != null ? deviceKeys.get(imei) : null;
        if (key == null) {
            send(exchange, 412, "unknown device");
            return;
        }
        send(exchange, 200, new JSONObject().put("data", seal(key, plain)).toString());
    }

    private static void send(HttpExchange exchange, int code, String text) throws IOException {
        send(exchange, code, text.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int code, byte[] bytes) throws IOException {
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static Map<String, String> form(String text) throws IOException {
        Map<String, String> fields = new HashMap<>();
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return fields;
    }

    private static Map<String, String> query(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        return form(query == null ? "" : query);
    }

    /** The device key of ServerConnector: IMEI digits 0, 8, 3, 13, 6, 10, then the model. */
    static String deviceKey(String imei, String model) {
        StringBuilder key = new StringBuilder();
        if (imei.length() >= 15) {
            for (int index : new int[]{0, 8, 3, 13, 6, 10}) {
                key.append(imei.charAt(index));
            }
        }
        return key.append(model).toString();
    }

    private static String unwrap(String deviceKey, String wrapped) throws GeneralSecurityException {
        String[] parts = wrapped.split(":");
        byte[] key = MessageDigest.getInstance("SHA-256").digest(deviceKey.getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, Base64.getUrlDecoder().decode(parts[0])));
        return new String(cipher.doFinal(Base64.getUrlDecoder().decode(parts[1])), StandardCharsets.UTF_8);
    }

    private static Cipher rsa(int mode, java.security.Key key) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("RSA/ECB/OAEPPadding");
        cipher.init(mode, key, new OAEPParameterSpec("SHA-256", "MGF1", MGF1ParameterSpec.SHA256, PSource.PSpecified.DEFAULT));
        return cipher;
    }

    private static String seal(PublicKey key, String text) throws GeneralSecurityException {
        KeyGenerator generator = KeyGenerator.getInstance("AES");
        generator.init(256);
        SecretKey aesKey = generator.generateKey();
        byte[] iv = new byte[12];
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, aesKey, new GCMParameterSpec(128, iv));
        Base64.Encoder b64 = Base64.getUrlEncoder();
        return b64.encodeToString(rsa(Cipher.ENCRYPT_MODE, key).doFinal(aesKey.getEncoded())) + ":"
                + b64.encodeToString(iv) + ":" + b64.encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }

    private JSONObject open(String sealed) throws Exception {
        if (sealed == null) {
            throw new IllegalArgumentException("no data");
        }
        String[] parts = sealed.trim().split(":");
        Base64.Decoder b64 = Base64.getUrlDecoder();
        byte[] aesKey = rsa(Cipher.DECRYPT_MODE, keys.getPrivate()).doFinal(b64.decode(parts[0]));
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(aesKey, "AES"), new GCMParameterSpec(128, b64.decode(parts[1])));
        return new JSONObject(new String(cipher.doFinal(b64.decode(parts[2])), StandardCharsets.UTF_8));
    }
}
