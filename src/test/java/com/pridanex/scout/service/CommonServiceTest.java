/*
 * Tests CommonService the way a companion app uses it: the service is created under Robolectric,
 * its binder is wrapped as a ClientRequestListener, and JSON request batches are sent with a
 * ResponseChannel that queues each reply as "ok ..." or "error ...". A local BackendServer,
 * started on a free port with a fixed configuration and a files directory, answers the forwarded
 * requests, and the last request it recorded per key shows what the service sent. Setup points the
 * stored server URL at that server and sets the EULA status to 0 before the service is created,
 * because creation alone is expected to exchange keys and obtain a token. The tests then vary the
 * EULA status, client status, network state, device key and token lifetime to reach each reply
 * code. They also drive the broadcast paths for package installs, static IP configuration and
 * factory reset.
 */
package com.pridanex.scout.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.os.Process;
import android.telephony.TelephonyManager;

import com.britetia.spcclib.SPCCServiceProvider;
import com.britetia.spccservice.SpccDeviceService;
import com.britetia.spccservice.SpccServiceHost;
import com.pridanex.scout.scoutclient.db.ListOfInstallAppsDao;
import com.pridanex.scout.scoutclient.repository.LocalRepository;
import com.pridanex.scout.service.common.SharedPreferenceManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowBinder;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import security.KeyManager;
import server.BackendServer;

/** CommonService bound as a companion app binds it, with the stand-in backend server behind it. */
@RunWith(RobolectricTestRunner.class)
public class CommonServiceTest {
    /**
     * Given to the telephony shadow and put into every report, so the bodies the server records
     * can be matched against it.
     */
    private static final String IMEI = "356938035643809";
    /**
     * The calling uid reported for any package other than this app's own; setPackagesForUid ties
     * it to that package so the caller can be resolved by name.
     */
    private static final int COMPANION_UID = 10123;
    /**
     * The configuration the server returns; the tests re-serialise both this and the reply through
     * JSONObject, so both sides are formatted the same way before comparison.
     */
    private static final String CONFIG = "{\"response\":{\"profileName\":[\"Field team\"]}}";

    private Application app;
    private BackendServer server;
    private String base;
    private Path files;
    private ServiceController<CommonService> controller;
    private ClientRequestListener service;

    /** Collects the replies that the service sends back over the channel. */
    private static class Replies extends ResponseChannel.Stub {
        /**
         * A blocking queue, because replies can arrive from a thread other than the one that
         * polls.
         */
        final LinkedBlockingQueue<String> queue = new LinkedBlockingQueue<>();

        @Override public void onSuccess(String response) { queue.add("ok " + response); }
        @Override public void onError(String error) { queue.add("error " + error); }
        @Override public void onBytes(byte[] response) { }
        @Override public void onFileDescriptor(ParcelFileDescriptor fd) { }
        @Override public void onResult(boolean result) { }
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf(app.getSystemService(TelephonyManager.class)).setImei(IMEI);
        Path config = Files.createTempFile("config", ".json");
        Files.write(config, CONFIG.getBytes(StandardCharsets.UTF_8));
        files = Files.createTempDirectory("files");
        server = new BackendServer(0, config, files);
        server.start();
        base = "http://127.0.0.1:" + server.getPort();
        // The URL must point at the local server before the service is created, since creation
        // already contacts the server for keys and a token.
        prefs().setServerUrl(base);
        // EULA status 0 is each test's starting point; tests that expect the server configuration
        // set it to 1 first.
        setEula(0);
        controller = Robolectric.buildService(CommonService.class).create();
        // The binder comes from onBind in the same process, so asInterface gives back the local
        // implementation and calls run directly.
        service = ClientRequestListener.Stub.asInterface(controller.get().onBind(new Intent()));
    }

    @After
    public void tearDown() {
        controller.destroy();
        server.stop();
        SPCCServiceProvider.get(app).close();
    }

    private SharedPreferenceManager prefs() {
        return SharedPreferenceManager.getInstance(app);
    }

    private void setEula(int status) {
        // Writes the EULA status into the local repository directly, without going through the
        // service.
        LocalRepository.getInstance(app).getPushyCredentialsDao().updateEULAStatus(status);
    }

    /** Sends one request entry and returns the first reply: "ok {...}" or "error {...}". */
    private String send(String pkg, String action, String url, String data) throws Exception {
        return send(new JSONArray().put(entry(pkg, action, url, data)));
    }

    private static JSONObject entry(String pkg, String action, String url, String data) throws Exception {
        return new JSONObject().put("action", action).put("pkg", pkg).put("url", url).put("data", data);
    }

    private String send(JSONArray entries) throws Exception {
        // A companion app binds the service from a uid of its own.
        String pkg = entries.getJSONObject(0).getString("pkg");
        shadowOf(app.getPackageManager()).setPackagesForUid(COMPANION_UID, pkg);
        // This app's own package is sent with the process uid, and any other package with
        // COMPANION_UID; ShadowBinder makes that the uid seen by Binder.getCallingUid.
        ShadowBinder.setCallingUid(pkg.equals(app.getPackageName()) ? Process.myUid() : COMPANION_UID);
        Replies replies = new Replies();
        // Entries are wrapped as an object whose data field is the array, which is the request
        // shape the service receives.
        service.sendRequest(new JSONObject().put("data", entries).toString(), replies);
        // Waits up to 1200 polls of 50 ms, about a minute, idling the main looper between polls so
        // work the service posts there can run; only the first reply is returned.
        for (int i = 0; i < 1200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            String reply = replies.queue.poll(50, TimeUnit.MILLISECONDS);
            if (reply != null) {
                return reply;
            }
        }
        throw new AssertionError("no reply to " + entries);
    }

    private static JSONObject body(String reply) throws Exception {
        // Drops everything up to the first space, so "ok {\"code\":200}" parses as {"code":200}; a
        // reply whose rest is not JSON cannot go through here.
        return new JSONObject(reply.substring(reply.indexOf(' ') + 1));
    }

    private String report() throws Exception {
        // A minimal sync body holding the IMEI and an empty report object; a later test expects
        // stored app reports to be added to that report.
        return new JSONObject().put("IMEI", IMEI).put("report", new JSONObject()).toString();
    }

    @Test
    public void startingTheServiceExchangesKeysAndStoresTheToken() {
        // Both already hold after setUp, because creating the service is expected to fetch them.
        assertFalse(prefs().getServerToken().isEmpty());
        assertTrue(prefs().isPublicKeyShared());

        // Started again on a device without an IMEI: no token is asked for, and the service still starts.
        prefs().setServerToken("");
        shadowOf(app.getSystemService(TelephonyManager.class)).setImei(null);
        // Destroyed at once, so this second instance does not outlive the test.
        Robolectric.buildService(CommonService.class).create().destroy();
        assertTrue(prefs().getServerToken().isEmpty());
    }

    @Test
    public void clientWithoutEulaGetsTheEulaStatusFromTheServer() throws Exception {
        String reply = send("com.pridanex.scout.scoutclient", "data", base + "/api/v2/scout/fetchData", report());
        assertTrue(reply, reply.startsWith("ok"));
        // With EULA status 0, the reply's action is eula_status instead of the configuration.
        assertEquals("eula_status", body(reply).getString("action"));
        // The data field is itself a JSON string inside the body, so it is parsed a second time.
        assertEquals(0, new JSONObject(body(reply).getString("data")).getInt("eula"));
    }

    @Test
    public void syncAnswerIsTheServerConfiguration() throws Exception {
        setEula(1);
        String reply = send("com.pridanex.scout.scoutclient", "data", base + "/api/v2/scout/fetchData", report());
        assertEquals(200, body(reply).getInt("code"));
        assertEquals(new JSONObject(CONFIG).toString(), new JSONObject(body(reply).getString("data")).toString());
        // The recorded sync body shows that the report's IMEI reached the server.
        assertEquals(IMEI, new JSONObject(server.lastRequest("fetchData")).getString("IMEI"));
    }

    @Test
    public void anInvalidTokenIsRenewedAndTheRequestSentAgain() throws Exception {
        setEula(1);
        String oldToken = prefs().getServerToken();
        // Revoking makes the token obtained during setUp invalid, so a 200 reply together with a
        // different, non-empty token shows the service renewed the token and retried.
        server.revokeTokens();
        String reply = send("com.pridanex.scout.scoutclient", "data", base + "/api/v2/scout/fetchData", report());
        assertEquals(200, body(reply).getInt("code"));
        assertNotEquals(oldToken, prefs().getServerToken());
        assertFalse(prefs().getServerToken().isEmpty());
    }

    /** A request from a companion app, once the server has enabled the client ("Service":1). */
    private String companion(String pkg, String action, String url, String data) throws Exception {
        // Client status 1 is set before every companion request; with 0 the same registration is
        // refused with 604, as refusedRequestsCarryTheirErrorCodes checks.
        prefs().setScoutClientStatus(1);
        return send(pkg, action, url, data);
    }

    @Test
    public void warrantyRegistrationAndBootInfoAreRelayedToTheServer() throws Exception {
        String reply = companion("com.pridanex.scout.warranty", "getResister", base + "/api/v2/warranty/register",
                new JSONObject().put("IMEI", IMEI).put("firstName", "Ann").toString());
        assertEquals(200, body(reply).getInt("code"));
        assertEquals("Ann", new JSONObject(server.lastRequest("/api/v2/warranty/register")).getString("firstName"));
        // The boot request carries an empty IMEI, yet the server records the device IMEI, so the
        // service is expected to fill it in.
        reply = companion("com.pridanex.scout.warranty", "getBootInfo", base + "/api/v2/warranty/boot", "{\"IMEI\":\"\"}");
        assertEquals(200, body(reply).getInt("code"));
        assertEquals(IMEI, new JSONObject(server.lastRequest("/api/v2/warranty/boot")).getString("IMEI"));
    }

    @Test
    public void warrantyUploadSendsTheFileThenTheRegistration() throws Exception {
        Path receipt = Files.createTempFile("receipt", ".jpg");
        Files.write(receipt, new byte[]{1, 2, 3});
        prefs().setScoutClientStatus(1);
        // One batch with two entries, the upload first and the registration second; only the first
        // reply is read, and it must carry 200.
        String reply = send(new JSONArray()
                .put(entry("com.pridanex.scout.warranty", "popload", base + "/api/v2/warranty/upload",
                        new JSONObject().put("IMEI", IMEI).put("fileUri", receipt.toString()).put("fileName", "receipt.jpg").toString()))
                .put(entry("com.pridanex.scout.warranty", "getResister", base + "/api/v2/warranty/register", "{\"firstName\":\"Bo\"}")));
        assertEquals(200, body(reply).getInt("code"));
        // The server records the uploaded file under the temp file's own name, not the fileName
        // field given in the request.
        assertEquals(receipt.getFileName().toString(), server.lastRequest("upload"));
        assertEquals("Bo", new JSONObject(server.lastRequest("/api/v2/warranty/register")).getString("firstName"));
    }

    @Test
    public void warrantyFetchIsRelayedToTheServer() throws Exception {
        String reply = companion("com.pridanex.scout.warranty", "fetch", base + "/api/v2/warranty/fetch", "{\"serial\":\"S1\"}");
        assertEquals("fetch", body(reply).getString("action"));
        assertEquals(200, body(reply).getInt("code"));
        assertEquals("S1", new JSONObject(server.lastRequest("/api/v2/warranty/fetch")).getString("serial"));
    }

    @Test
    public void aTokenRefusedAfterEachRenewalEndsIn403() throws Exception {
        // A lifetime of 0 makes every new token invalid at once, so each renewal is refused as
        // well and the reply arrives with 403.
        server.setTokenLifetime(0);
        String reply = companion("com.pridanex.scout.warranty", "getResister", base + "/api/v2/warranty/register", "{}");
        assertEquals(403, body(reply).getInt("code"));
    }

    @Test
    public void sosEulaIsAnsweredWithTheServerConfiguration() throws Exception {
        // The eula action has no URL; a sync is expected whose report carries the given eula
        // value, and the reply holds the configuration.
        String reply = companion("com.pridanex.scout.sos", "eula", "", "{\"eula\":1}");
        assertEquals("eula", body(reply).getString("action"));
        assertEquals(new JSONObject(CONFIG).toString(), new JSONObject(body(reply).getString("data")).toString());
        assertEquals(1, new JSONObject(server.lastRequest("fetchData")).getJSONObject("report").getInt("eula"));
    }

    @Test
    public void sosAlertGoesToTheServerUnderTheBaseUrl() throws Exception {
        // A path-only URL: the 200 reply and the body recorded under that path show it was
        // resolved against the stored server URL.
        String reply = companion("com.pridanex.scout.sos", "peer_to_peer", "/api/v2/sos/alert", "{\"alert\":1}");
        assertEquals(200, body(reply).getInt("code"));
        assertEquals(1, new JSONObject(server.lastRequest("/api/v2/sos/alert")).getInt("alert"));
    }

    @Test
    public void sswReportsAreRelayedAndADownloadIsSavedInDownloads() throws Exception {
        String reply = companion("com.pridanex.scout.ssw", "actionReport", base + "/api/v2/ssw/report", "{\"step\":3}");
        assertEquals(200, body(reply).getInt("code"));
        // actionVerifyOTA also takes a path-only URL, and only the forwarded body is checked.
        reply = companion("com.pridanex.scout.ssw", "actionVerifyOTA", "/api/v2/ssw/ota", "{\"build\":\"B2\"}");
        assertEquals("B2", new JSONObject(server.lastRequest("/api/v2/ssw/ota")).getString("build"));
        // The file goes into the server's files directory so the download URL can serve it.
        Files.write(files.resolve("guide.pdf"), "pdf bytes".getBytes(StandardCharsets.UTF_8));
        reply = companion("com.pridanex.scout.ssw", "actionDownload", base + "/files/guide.pdf", "{\"name\":\"guide.pdf\"}");
        // The saved path is the public Downloads directory plus the name from the request data,
        // and the reply's data is that same path.
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "guide.pdf");
        assertEquals(saved.getPath(), body(reply).getString("data"));
        assertEquals("pdf bytes", new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void sswDateTimeIsPostedToTheGivenUrl() throws Exception {
        String reply = companion("com.pridanex.scout.ssw", "actionDateTime", base + "/api/v2/ssw/datetime", "{\"zone\":\"UTC\"}");
        assertEquals("actionDateTime", body(reply).getString("action"));
        assertEquals(200, body(reply).getInt("code"));
        assertEquals("UTC", new JSONObject(server.lastRequest("/api/v2/ssw/datetime")).getString("zone"));
    }

    @Test
    public void appReportsAreStoredAndSentWithTheNextSync() throws Exception {
        // Reports are answered with a fixed text rather than JSON, so the whole reply is compared.
        assertEquals("ok inserted SuccessFully", companion("com.pridanex.scout.mdmhelper", "report", "", "{\"lockTask\":1}"));
        companion("com.pridanex.scout.callscreening", "report", "", "{\"blocked\":2}");
        setEula(1);
        // The next sync is expected to carry both stored reports: the mdmhelper one under MDM, and
        // the callscreening one under appConfig keyed by a display name.
        send("com.pridanex.scout.scoutclient", "data", base + "/api/v2/scout/fetchData", report());
        JSONObject sent = new JSONObject(server.lastRequest("fetchData")).getJSONObject("report");
        assertEquals(1, sent.getJSONObject("MDM").getInt("lockTask"));
        assertEquals(2, sent.getJSONObject("appConfig").getJSONObject("Call Screening").getInt("blocked"));
    }

    @Test
    public void refusedRequestsCarryTheirErrorCodes() throws Exception {
        String warrantyUrl = base + "/api/v2/warranty/register";
        prefs().setScoutClientStatus(0);
        // Sent without companion, so client status stays 0 and the reply is 604; renew then gives
        // 605 even with status 1.
        assertEquals(604, body(send("com.pridanex.scout.warranty", "getResister", warrantyUrl, "{}")).getInt("code"));
        assertEquals(605, body(companion("com.pridanex.scout.warranty", "renew", warrantyUrl, "{}")).getInt("code"));
        // With no active network, the registration that would otherwise be sent is answered with
        // 600.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        assertEquals(600, body(companion("com.pridanex.scout.warranty", "getResister", warrantyUrl, "{}")).getInt("code"));
    }

    @Test
    public void anAnswerTheDeviceCannotDecryptIs558AndEndsTheSession() throws Exception {
        // A new device key created after the exchange done at creation leaves the next server
        // answer undecryptable, and the reply is expected to be an error with code 558.
        new KeyManager(app).createKey();
        String reply = companion("com.pridanex.scout.sos", "peer_to_peer", "/api/v2/sos/alert", "{}");
        assertTrue(reply, reply.startsWith("error"));
        assertEquals(558, body(reply).getInt("code"));
        // The failed answer ended the session: the next request exchanges keys again and goes through.
        assertEquals(200, body(companion("com.pridanex.scout.sos", "peer_to_peer", "/api/v2/sos/alert", "{}")).getInt("code"));
    }

    @Test
    public void anAddedPackageIsRecordedInTheInstalledAppsTable() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.notes";
        info.versionName = "2.1";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        shadowOf(app.getPackageManager()).installPackage(info);
        // Installing alone is not enough; the ADDED broadcast is what gets the package recorded,
        // with status type 1.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.notes")));
        shadowOf(Looper.getMainLooper()).idle();
        ListOfInstallAppsDao apps = LocalRepository.getInstance(app).getListOfInstallAppsDao();
        assertTrue(apps.getAllPackageName().contains("com.example.notes"));
        assertEquals(1, apps.getAppStatusType("com.example.notes"));
    }

    @Test
    public void aStaticIpRequestWithABadAddressIsAnsweredFalse() throws Exception {
        JSONObject config = new JSONObject().put("ssid", "Depot").put("password", "secret").put("security", 2)
                .put("ipAddress", "10.0.0.300").put("gwIpAddress", "10.0.0.1").put("dnsAddress", "10.0.0.1")
                .put("packageName", "com.example.setup");
        shadowOf(app).grantPermissions(CommonService.STATICIP_PERMISSION);   // held by the sending app
        // The last part of ipAddress, 300, is above 255, so the request is expected to be refused.
        app.sendBroadcast(new Intent("com.pridanex.scout.STATICIP_CONFIGURATION").putExtra("staticipdata", config.toString()));
        // Five seconds of looper time let the request be handled and the answer broadcast go out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Intent answer = null;
        // The last matching broadcast is kept if more than one answer was sent.
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            if ("com.pridanex.scout.STATICIP_RESPONSE".equals(sent.getAction())) {
                answer = sent;
            }
        }
        // The answer is addressed to the packageName given in the request.
        assertEquals("com.example.setup", answer.getPackage());
        assertFalse(answer.getBooleanExtra("response", true));
    }

    @Test
    public void aStaticIpRequestWithAValidAddressIsAnsweredTrueOnceOnTheWifi() throws Exception {
        // The device service host is registered, and a connected Wi-Fi with the requested SSID is
        // reported, so the valid configuration can be applied and confirmed.
        SpccServiceHost.register(app);
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setSSID("Depot");
        shadowOf(app.getSystemService(WifiManager.class)).setConnectionInfo(wifi);
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        JSONObject config = new JSONObject().put("ssid", "Depot").put("password", "secret").put("security", 2)
                .put("ipAddress", "10.0.0.30").put("gwIpAddress", "10.0.0.1").put("dnsAddress", "10.0.0.1")
                .put("packageName", "com.example.setup");
        shadowOf(app).grantPermissions(CommonService.STATICIP_PERMISSION);   // held by the sending app
        app.sendBroadcast(new Intent("com.pridanex.scout.STATICIP_CONFIGURATION").putExtra("staticipdata", config.toString()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // The connectivity broadcast sent after the request prompts a check of the current
        // network, and seven more seconds let the answer go out.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        Intent answer = null;
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            if ("com.pridanex.scout.STATICIP_RESPONSE".equals(sent.getAction())) {
                answer = sent;
            }
        }
        assertEquals("com.example.setup", answer.getPackage());
        assertTrue(answer.getBooleanExtra("response", false));
    }

    @Test
    public void theDeviceFactoryResetKeepsTheServerTokenAsTheScoutToken() throws Exception {
        SpccDeviceService device = SpccServiceHost.register(app);
        shadowOf(Looper.getMainLooper()).idle();
        // A factory reset is expected to copy the server token into the scoutToken key of the
        // scout_preferences file.
        device.factoryReset();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(prefs().getServerToken(),
                app.getSharedPreferences("scout_preferences", Context.MODE_PRIVATE).getString("scoutToken", null));
    }
}
