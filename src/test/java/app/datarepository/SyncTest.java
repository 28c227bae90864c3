package app.datarepository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.pridanex.scout.scoutclient.db.PushyCredentialsEntity;
import com.pridanex.scout.scoutclient.db.ScoutInfoEntity;
import com.pridanex.scout.scoutclient.repository.LocalRepository;
import com.pridanex.scout.scoutclient.provider.WhiteListAppsProvider;
import com.pridanex.scout.scoutclient.utils.PeriodicTaskScheduler;
import com.pridanex.scout.scoutclient.utils.ScoutApplication;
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
import org.robolectric.shadows.ShadowAlarmManager;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import server.BackendServer;

/**
 * Sync: the request goes through CommonService to the stand-in server, and ScoutResponseWorkManager
 * applies its reply (support contact, scout info, cloud message, package whitelist), then tells the
 * dashboard. The periodic alarm starts the same sync.
 */
@RunWith(RobolectricTestRunner.class)
public class SyncTest {
    private static final String CONFIG = "{\"response\":{\"CIC\":\"45\",\"deviceName\":\"Truck 7\",\"scoutName\":\"Fleet\","
            + "\"supportContact\":{\"phone\":\"5551234\",\"email\":\"help@example.com\",\"name\":\"Depot\"},"
            + "\"packageInstaller\":{\"whiteListApps\":[\"com.example.allowed\"]},"
            + "\"notificationMsg\":[{\"title\":\"Shift\",\"message\":\"Starts at 6\",\"priority\":0,\"saveTime\":1700000000}]}}";
    private Application app;
    private BackendServer server;

    @Before
    public void startHost() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // A fresh start: the process-wide client objects an earlier test made are dropped
        for (Class<?> single : new Class<?>[]{DataRepository.class, ApiClient.class}) {
            Field instance = single.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf(app.getSystemService(TelephonyManager.class)).setImei("356938035643809");
        Path config = Files.createTempFile("config", ".json");
        Files.write(config, CONFIG.getBytes(StandardCharsets.UTF_8));
        server = new BackendServer(0, config, config.getParent());
        server.start();
        SharedPreferenceManager.getInstance(app).setServerUrl("http://127.0.0.1:" + server.getPort());
        PushyCredentialsEntity eula = new PushyCredentialsEntity();
        eula.setEulaStatus(1);
        LocalRepository.getInstance(app).getPushyCredentialsDao().insert(eula);
        LocalRepository.getInstance(app).getPushyCredentialsDao().updateEULAStatus(1);
        Intent bind = new Intent(app, CommonService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, CommonService.class),
                Robolectric.buildService(CommonService.class, bind).create().get().onBind(bind));
    }

    @After
    public void stopHost() {
        server.stop();
    }

    @Test
    public void syncReplyIsAppliedAndTheDashboardIsTold() throws Exception {
        ScoutApplication.getInstance().getDataManager().sendSyncData("0");
        LocalRepository repo = LocalRepository.getInstance(app);
        ScoutInfoEntity info = null;
        for (int i = 0; i < 300 && (info == null || info.getDeviceName() == null); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            info = repo.getScoutInfoDao().getScoutInfo();
        }
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("0", new JSONObject(server.lastRequest("fetchData")).getJSONObject("request").getString("sync"));
        assertEquals("Truck 7", info.getDeviceName());
        assertEquals("Depot", info.getSupportContactProfile());
        assertEquals("5551234", repo.getSupportContactDao().getSupportContact().getPhone());
        assertEquals("Shift", repo.getScoutMessagesDao().getAll().get(0).getSubject());
        try (Cursor whitelist = app.getContentResolver().query(WhiteListAppsProvider.CONTENT_URI, null, null, null, null)) {
            assertTrue(whitelist.moveToFirst());
            assertEquals("com.example.allowed", whitelist.getString(whitelist.getColumnIndexOrThrow("PACKAGENAME")));
        }
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        assertTrue(sent.stream().anyMatch(intent -> "com.pridanex.cloud".equals(intent.getAction())));
    }

    @Test
    public void periodicAlarmSendsASync() throws Exception {
        new PeriodicTaskScheduler().scheduleRepeatingAlarm(app, 30);
        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        for (int i = 0; i < 300 && server.lastRequest("fetchData") == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals("0", new JSONObject(server.lastRequest("fetchData")).getJSONObject("request").getString("sync"));
    }
}
