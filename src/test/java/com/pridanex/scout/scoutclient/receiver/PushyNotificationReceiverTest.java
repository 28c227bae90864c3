/*
 * Tests push messages end to end. setUp starts a fresh process state, registers the SPCC service
 * host, gives the telephony shadow an IMEI and starts a local backend server on a free port. It
 * points the stored server URL at that server and then creates CommonService, which exchanges the
 * keys. push has the server seal a payload for the IMEI, broadcasts it as a pushy.me intent to
 * this package and idles the main looper. The tests check that SC commands lock, ring, reset, sync
 * and unregister the device, and that content keys are handed on to their target packages as
 * broadcasts.
 */
package com.pridanex.scout.scoutclient.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.KeyguardManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.britetia.spcclib.SPCCServiceProvider;
import com.britetia.spccservice.SpccServiceHost;
import com.pridanex.scout.scoutclient.repository.LocalRepository;
import com.pridanex.scout.scoutclient.utils.MusicService;
import com.pridanex.scout.scoutclient.view.FreshProcess;
import com.pridanex.scout.service.CommonService;
import com.pridanex.scout.service.common.SharedPreferenceManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;

import server.BackendServer;
import spcc.SpccService;

/**
 * Push messages: a pushy.me broadcast whose payload the server sealed for this device runs its
 * command, or hands the content on to the app it is for.
 */
@RunWith(RobolectricTestRunner.class)
public class PushyNotificationReceiverTest {
    /**
     * The same IMEI is given to the telephony shadow and used by the server to seal payloads, so
     * the two must match.
     */
    private static final String IMEI = "356938035643809";

    private Application app;
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        FreshProcess.start();
        SpccServiceHost.register(app);
        // Reading the IMEI from TelephonyManager needs READ_PHONE_STATE.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf(app.getSystemService(TelephonyManager.class)).setImei(IMEI);
        Path config = Files.createTempFile("config", ".json");
        // Writes a minimal config with an empty response object, and the server is given the
        // file's directory as well.
        Files.write(config, "{\"response\":{}}".getBytes());
        // Port 0 lets the system choose a free port, which getPort reports after start.
        server = new BackendServer(0, config, config.getParent());
        server.start();
        SharedPreferenceManager.getInstance(app).setServerUrl("http://127.0.0.1:" + server.getPort());
        // The service's start exchanges the keys that the push payloads are sealed with.
        Robolectric.buildService(CommonService.class).create();
    }

    @After
    public void tearDown() {
        // Stops the server and closes the SPCC provider, so the next test's setUp starts with
        // neither of them running.
        server.stop();
        SPCCServiceProvider.get(app).close();
    }

    private void push(String payload) throws Exception {
        app.sendBroadcast(new Intent("pushy.me").setPackage(app.getPackageName())
                .putExtra("data", server.pushPayload(IMEI, payload)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<Intent> sent(String action) {
        // Returns every recorded broadcast with the given action, in send order.
        return shadowOf(app).getBroadcastIntents().stream().filter(i -> action.equals(i.getAction())).collect(Collectors.toList());
    }

    @Test
    public void lockFindMyPhoneAndFactoryResetReachTheDevice() throws Exception {
        shadowOf(app.getSystemService(KeyguardManager.class)).setIsDeviceSecure(true);
        ComponentName masterClear = new ComponentName("android", "com.android.server.MasterClearReceiver");
        // Registers a receiver under the system's package with a MASTER_CLEAR filter, so the reset
        // broadcast has a component to resolve to.
        shadowOf(app.getPackageManager()).addReceiverIfNotPresent(masterClear);   // the system's reset receiver
        shadowOf(app.getPackageManager()).addIntentFilterForReceiver(masterClear, new IntentFilter("android.intent.action.MASTER_CLEAR"));
        // One SC object carries three commands: RLD, FP and FDR, each set to 1.
        push("{\"SC\":{\"RLD\":1,\"FP\":1,\"FDR\":1}}");

        // The service object for id 7 is the test SpccService, whose lock status turns to 1 after
        // the lock command.
        assertEquals(1, ((SpccService) SPCCServiceProvider.get(app).getSpccService(7)).getLockStatus());
        boolean ringing = false;
        // Drains the queue of started services; any MusicService start among them counts as
        // ringing.
        for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
            ringing |= MusicService.class.getName().equals(started.getComponent().getClassName());
        }
        assertTrue(ringing);
        assertEquals("com.android.server.MasterClearReceiver",
                sent("android.intent.action.MASTER_CLEAR").get(0).getComponent().getClassName());
    }

    @Test
    public void syncCommandSendsAFullReportAndUnregisterTurnsPushOff() throws Exception {
        LocalRepository repository = LocalRepository.getInstance(app);
        // The EULA is marked accepted and registration is allowed before the sync command.
        repository.getPushyCredentialsDao().updateEULAStatus(1);
        repository.getPushyCredentialsDao().updatePushyRegistrationAllowedStatus("1");
        push("{\"SC\":{\"comm\":1}}");
        // The report reaches the server off the main thread, so this polls up to 1200 times every
        // 50 ms (about 60 s), idling the looper each pass until fetchData arrives.
        for (int i = 0; i < 1200 && server.lastRequest("fetchData") == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // The recorded fetchData body carries "1" under request.sync.
        assertEquals("1", new JSONObject(server.lastRequest("fetchData")).getJSONObject("request").getString("sync"));

        push("{\"SC\":{\"unregister\":1}}");
        // After unregister the allowed flag is stored as the string "0".
        assertEquals("0", repository.getPushyCredentialsDao().getPushyRegistrationAllowedStatus());
    }

    @Test
    public void companionContentIsHandedOnToItsPackage() throws Exception {
        // SOS nests its content one level deeper, under peerToPeerMessageModel, while AU and SWR
        // carry it directly; 3party is an array of targets.
        push(new JSONObject()
                .put("SOS", new JSONObject().put("peerToPeerMessageModel", new JSONObject().put("content", "{\"alert\":1}")))
                .put("AU", new JSONObject().put("content", "{\"update\":\"now\"}"))
                .put("SWR", new JSONObject().put("content", "{\"days\":30}"))
                .put("3party", new org.json.JSONArray().put(new JSONObject().put("intent", "com.example.CONFIG")
                        .put("package", "com.example.app").put("content", "[{\"mode\":\"night\"},{\"level\":\"2\"}]")))
                .toString());

        List<Intent> handedOn = sent("com.pridanex.scout.PUSHYME_NOTIFICATION");
        // Three of the four keys become PUSHYME_NOTIFICATION broadcasts in payload order, while
        // 3party uses its own intent action.
        assertEquals(3, handedOn.size());
        assertEquals("com.pridanex.scout.sos", handedOn.get(0).getPackage());
        assertEquals("{\"alert\":1}", handedOn.get(0).getStringExtra("json"));
        assertEquals("com.britetia.sonimupdater", handedOn.get(1).getPackage());
        assertEquals("com.pridanex.scout.warranty", handedOn.get(2).getPackage());
        assertEquals("{\"days\":30}", handedOn.get(2).getStringExtra("json"));
        Intent thirdParty = sent("com.example.CONFIG").get(0);
        assertEquals("com.example.app", thirdParty.getPackage());
        // The 3party content is an array of single-key objects, and each pair becomes a string
        // extra on the target intent.
        assertEquals("night", thirdParty.getStringExtra("mode"));
        assertEquals("2", thirdParty.getStringExtra("level"));
    }
}
