package com.pridanex.scout;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.INetworkStatsService;
import android.net.ITetheringConnector;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.britetia.spcclib.SPCCServiceProvider;
import com.britetia.spccservice.SpccServiceHost;
import com.pridanex.scout.scoutclient.R;
import com.pridanex.scout.service.common.SharedPreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowServiceManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import netstats.NetworkStatsService;
import server.BackendServer;
import tethering.TetheringService;

/**
 * The app's start, as the README gives it (mvn test -Dtest=AppStart); not one of the tests, which
 * surefire finds by their Test suffix (MainActivityTest covers the two routes). It starts the app
 * the way the host does: the stand-in backend server on a loopback port with the server-URL setting
 * pointed at it, the device's SPCC service and the platform's tethering and data-usage services
 * (stand-ins) registered, CommonService bound, and the activity that the launcher finds for
 * MAIN/LAUNCHER started, then the screen it routes to. It writes that screen's visible texts and a PNG of it
 * into the build folder (start-eula.*), accepts the terms and the disclosure as the user does, and
 * starts the app again (start-dashboard.*).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void start() throws Exception {
        Path config = Files.createTempFile("config", ".json");
        Files.write(config, "{\"response\":{\"profileName\":[\"Default\"]}}".getBytes(StandardCharsets.UTF_8));
        BackendServer server = new BackendServer(0, config, config.getParent());
        server.start();
        try {
            SharedPreferenceManager.getInstance(app).setServerUrl("http://127.0.0.1:" + server.getPort());
            shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
            shadowOf(app.getSystemService(TelephonyManager.class)).setImei("356938035643809");
            SpccServiceHost.register(app);
            ShadowServiceManager.addBinderService(Context.TETHERING_SERVICE, ITetheringConnector.class, new TetheringService());
            ShadowServiceManager.addBinderService(Context.NETWORK_STATS_SERVICE, INetworkStatsService.class, new NetworkStatsService());
            Class<? extends Service> common = Class.forName("com.pridanex.scout.service.CommonService").asSubclass(Service.class);
            Intent bind = new Intent(app, common);
            shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, common),
                    Robolectric.buildService(common, bind).create().get().onBind(bind));

            Activity eula = launch("eula");
            ScrollView terms = eula.findViewById(R.id.terms_scroll);
            terms.scrollTo(0, terms.getChildAt(0).getHeight());
            settle();
            eula.findViewById(R.id.agree_btn).performClick();
            eula.findViewById(R.id.agree_btn).performClick();
            settle();
            launch("dashboard");
        } finally {
            SPCCServiceProvider.get(app).close();
            server.stop();
        }
    }

    /** Starts the launcher activity, follows the activity it starts and writes that screen out. */
    private Activity launch(String name) throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ActivityInfo launcher = app.getPackageManager().queryIntentActivities(launch, 0).get(0).activityInfo;
        launch.setClassName(launcher.packageName, launcher.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Activity main = Robolectric.buildActivity(Class.forName(launcher.name).asSubclass(Activity.class), launch).setup().get();
        Intent next = shadowOf(main).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                .asSubclass(Activity.class), next).setup().get();
        settle();
        writeOut(screen, name);
        return screen;
    }

    /** Lets the replies of the background work reach the main thread, for two seconds. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void writeOut(Activity screen, String name) throws IOException {
        View decor = screen.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collectTexts(decor, texts);
        String shown = screen.getClass().getSimpleName() + "\n" + String.join("\n", texts) + "\n";
        System.out.print(shown);
        File folder = new File(System.getProperty("buildDir", "target"));
        Files.write(new File(folder, "start-" + name + ".txt").toPath(), shown.getBytes(StandardCharsets.UTF_8));
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream png = new FileOutputStream(new File(folder, "start-" + name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
    }

    /** The texts of the text views and buttons that lie at least partly on the screen. */
    private static void collectTexts(View view, List<String> texts) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString().trim().replace("\n\n", "\n"));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
