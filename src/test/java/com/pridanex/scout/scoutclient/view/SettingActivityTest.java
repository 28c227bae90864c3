/*
 * Exercises the settings screen end to end: a server is chosen, the option checkbox is ticked, the
 * choices are saved, and the device then obtains a new server token. Setup starts a local
 * BackendServer on a free port and replaces ApiClient's static Retrofit instance with one whose
 * OkHttp interceptor rewrites every request URL to point at that server, so the screen's fixed
 * server choices still reach it. Teardown clears the static field and stops the server, so no
 * later test keeps a client aimed at a closed port. A second activity built at the end checks that
 * the saved choices are read back into the controls.
 */
package com.pridanex.scout.scoutclient.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RadioButton;

import com.pridanex.scout.scoutclient.R;
import com.pridanex.scout.scoutclient.utils.ScoutApplication;
import com.pridanex.scout.service.common.SharedPreferenceManager;

import java.nio.file.Files;
import java.nio.file.Path;

import network.ApiClient;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import server.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    /**
     * Created fresh in setup for each test and stopped in teardown.
     */
    private BackendServer server;

    /**
     * The Settings screen offers fixed server addresses; here every request the app sends goes to
     * the stand-in server on this machine instead, as a hosts entry would send it.
     */
    @Before
    public void freshProcess() throws Exception {
        FreshProcess.start();
        ScoutApplication app = ScoutApplication.getInstance();
        // The phone-state permission and an IMEI are provided so that code which reads the device
        // identity gets a value.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf(app.getSystemService(TelephonyManager.class)).setImei("356938035643809");
        Path config = Files.createTempFile("config", ".json");
        Files.write(config, "{\"response\":{}}".getBytes());
        // Port 0 lets the server pick a free port, which getPort() then reports for the
        // interceptor.
        server = new BackendServer(0, config, Files.createTempDirectory("files"));
        server.start();
        // The path and query are kept, while the scheme, host and port are swapped, so any base
        // URL the app builds still reaches the local server.
        OkHttpClient toStandIn = new OkHttpClient.Builder().addInterceptor(chain -> chain.proceed(
                chain.request().newBuilder().url(chain.request().url().newBuilder()
                        .scheme("http").host("127.0.0.1").port(server.getPort()).build()).build())).build();
        // The test relies on ApiClient using this static instance rather than building a client of
        // its own.
        ReflectionHelpers.setStaticField(ApiClient.class, "retrofit",
                new Retrofit.Builder().baseUrl("http://127.0.0.1/").client(toStandIn).build());
    }

    @After
    public void stopServer() {
        ReflectionHelpers.setStaticField(ApiClient.class, "retrofit", null);
        server.stop();
    }

    @Test
    public void theChosenServerAndOptionAreStoredReadBackAndANewTokenIsRequested() throws Exception {
        SharedPreferenceManager prefs = SharedPreferenceManager.getInstance(ScoutApplication.getInstance());
        // An old token and the stored-key flag are set first so that a freshly issued token can be
        // told apart from the previous one.
        prefs.setServerToken("token-of-the-old-server");
        prefs.setPublicKeyStored(true);

        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        ((RadioButton) settings.findViewById(R.id.dev)).setChecked(true);
        CheckBox option = settings.findViewById(R.id.enable_check_box);
        option.setChecked(true);
        ViewGroup form = (ViewGroup) option.getParent();
        // The last child of the checkbox's parent is taken as the save control, so reordering that
        // layout would break this lookup.
        form.getChildAt(form.getChildCount() - 1).performClick();

        assertTrue(settings.isFinishing());
        assertEquals("https://dev.devicecloud.example", prefs.getServerUrl());
        assertTrue(prefs.isEnableOption());
        // Saving is expected to clear the old token; the loop waits while the token is empty, for
        // at most 1200 polls of 50 ms, until the new one arrives.
        for (int i = 0; i < 1200 && prefs.getServerToken().isEmpty(); i++) {
            Thread.sleep(50);
        }
        assertFalse("the server gave the device a new token", prefs.getServerToken().isEmpty());
        assertFalse("token-of-the-old-server".equals(prefs.getServerToken()));
        // After the server switch, the companion-availability flag in the local repository is
        // expected to read "0".
        assertEquals("0", ScoutApplication.getInstance().getLocalRepository().getPushyCredentialsDao().getPushyAvailableInClient());

        SettingActivity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertTrue(((RadioButton) again.findViewById(R.id.dev)).isChecked());
        assertTrue(((CheckBox) again.findViewById(R.id.enable_check_box)).isChecked());
    }
}
