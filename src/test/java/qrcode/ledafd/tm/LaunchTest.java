/*
 * Robolectric tests of app start-up. StartActivity asks for permissions and then opens
 * LauncherActivity, which posts to a local ConfigServer, stores the answer in the static AppConfig
 * fields, may show a splash ad, and finally opens MainActivity. Each test points AppConfig.baseUrl
 * at a server started on a free port, optionally feeding it a JSON file through the config.file
 * system property. Because the HTTP call runs off the main thread, the helpers alternate real
 * sleeps with idling the main looper until an activity start or a config value appears. The static
 * reset also serves MainScreenTest, so each test starts from the same defaults.
 */
package qrcode.ledafd.tm;

import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import qrcode.ledafd.tm.activty.LauncherActivity;
import qrcode.ledafd.tm.activty.StartActivity;
import qrcode.ledafd.tm.ad.AppConfig;
import qrcode.ledafd.tm.util.AdUtil;
import server.ConfigServer;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    private HttpServer server;

    /**
     * Running the reset both before and after each test stops this test's server and clears
     * config.file and the statics, whether the next test in the JVM is from this class or another.
     */
    @Before
    @After
    public void reset() throws Exception {
        if (server != null) server.stop(0);
        System.clearProperty("config.file");
        resetConfig();
    }

    /** AppConfig and the ad SDK stand-in back to their defaults (static, shared by the tests of one JVM). */
    static void resetConfig() throws Exception {
        AppConfig.baseUrl = "http://127.0.0.1:8090/";
        AppConfig.splashCodeId = AppConfig.configKey = "";
        AppConfig.adClosed = AppConfig.hideAd = false;
        AppConfig.vacation = 0;
        AppConfig.firstAdLimit = 10;
        AppConfig.secondAdLimit = 8;
        AppConfig.appName = AppConfig.huawei = AppConfig.vivo = AppConfig.xiaomi = AppConfig.oppo = AppConfig.three = null;
        // The ad SDK keeps its manager in a static field; nulling it makes the SDK count as not
        // initialised again, which configRulesAndSplash checks through isInitSuccess.
        Field sdk = TTAdSdk.class.getDeclaredField("adManager");
        sdk.setAccessible(true);
        sdk.set(null, null);
        AdUtil.interstitial = null;
    }

    @Test
    public void launchAsksConfigServerThenOpensMain() throws Exception {
        // With null, no config.file property is set, so the server answers with whatever it serves
        // by default.
        serve(null);
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        answer(start, PERMISSION_GRANTED);
        // Real time is allowed for the server round trip; the intent returned is the first one
        // with a component, which skips the system permission dialog.
        Intent launcher = next(10_000);
        assertEquals(LauncherActivity.class.getName(), launcher.getComponent().getClassName());
        assertTrue(start.isFinishing());
        // The virtual clock is read when LauncherActivity is built, because its delay to
        // MainActivity is measured from the config answer that arrives during or after this start.
        long opened = SystemClock.uptimeMillis();
        LauncherActivity activity = Robolectric.buildActivity(LauncherActivity.class, launcher).setup().get();
        // The answer arrives on a background thread, so the loop sleeps 20 ms of real time and
        // idles the main looper until appName is set or 10 s pass.
        for (long end = System.currentTimeMillis() + 10_000; AppConfig.appName == null && System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(Arrays.asList("二维码条形码", "1.0", true), Arrays.asList(AppConfig.appName, AppConfig.huawei, AppConfig.adClosed));
        // Advances virtual time to 999 ms after the launcher opened. For example, if uptime is now
        // 1,300 and opened was 1,000, this idles 699 ms. Nothing may start yet, and the next 100
        // ms step inside next(0) must then bring MainActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(opened + 999 - SystemClock.uptimeMillis()));
        assertNull(started()); // ads off (no splash id): MainActivity 1 s after the answer
        assertEquals(MainActivity.class.getName(), next(0).getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backDuringTheDelayOpensNothing() throws Exception {
        serve(null);
        ActivityController<LauncherActivity> c = Robolectric.buildActivity(LauncherActivity.class).setup();
        for (long end = System.currentTimeMillis() + 10_000; AppConfig.appName == null && System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        c.get().onBackPressed();
        // The activity is torn down after the back press, so any start still pending would come
        // from a delayed task that outlives it.
        c.pause().stop().destroy();
        // next(1_000) keeps idling in 100 ms virtual steps for a second of real time, which covers
        // far more than the 1 s delay, and no start may come of it.
        assertNull(next(1_000));
    }

    @Test
    public void permissionDeniedClosesAppHeldOpensLauncher() throws Exception {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        answer(start, PERMISSION_DENIED);
        assertTrue(start.isFinishing());
        // A denial finishes StartActivity and starts nothing else.
        assertNull(started());
        // With all three permissions already granted, a new StartActivity must not ask again and
        // must go straight to LauncherActivity.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        start = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertNull(shadowOf(start).getLastRequestedPermission());
        assertEquals(LauncherActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void configRulesAndSplash() throws Exception {
        // Single quotes keep the JSON readable inside Java and are turned into double quotes
        // before the file is written. Each top-level key is a value of AppConfig.configKey, and
        // the last entry is keyed by the package name for the empty-key launch.
        serve(("{'s0':{'code':200,'obj':{'status':'0','qrcode':'1.1'},'closeAd':-1,'vacation':2},"
                + "'v0':{'code':200,'obj':{'status':'1','qrcode':'1.0'},'closeAd':-1,'vacation':0},"
                + "'v1':{'code':200,'obj':{'status':'1','qrcode':'1.0'},'closeAd':1,'vacation':1},"
                + "'v2':{'code':200,'obj':{'status':'1','qrcode':'1.1','meizu':'5','baidu':'x'},'closeAd':0,'vacation':2},"
                + "'qrcode.ledafd.tm':{'code':200,'obj':{'status':'1','qrcode':'1.0'},'closeAd':1,'vacation':1}}").replace('\'', '"'));
        // A splash code id is needed for a splash to be requested at all;
        // launchAsksConfigServerThenOpensMain has none and so goes straight to MainActivity.
        AppConfig.splashCodeId = "splash";
        launch("v2"); // numeric meizu overrides, non-numeric baidu keeps vacation 2's limit
        assertConfig(true, 2, 5, 1);
        // Launches run in sequence on the shared statics, so each assertConfig sees the result of
        // the latest launch only. The splash count is the number of views added to the splash
        // container.
        assertEquals(0, splashes(launch("s0"))); // status "0" + channel entry "1.1": ads off, vacation 0, 10 / 8
        assertConfig(true, 0, 10, 8);
        assertEquals(1, splashes(launch("v1"))); // closeAd decides for huawei / vivo only; ads on: SDK init, splash
        assertTrue(TTAdSdk.isInitSuccess());
        // Vacation 1 under key v1 ends with limits 3 and 3, while the package-name entry with
        // vacation 1 ends with 4 and 3, so the limits do not follow from vacation alone.
        assertConfig(false, 1, 3, 3);
        launch("v0");
        assertConfig(false, 0, 10, 8);
        launch(""); // requestAppConfigAndInit (package name): vacation 1 gives 4 / 3
        assertConfig(false, 1, 4, 3);
    }

    @Test
    public void serverDownThreeTriesThenMainBroughtToFrontCloses() throws Exception {
        // A port is taken from the OS and released at once, leaving a local address with nothing
        // listening on it.
        try (ServerSocket free = new ServerSocket(0)) {
            AppConfig.baseUrl = "http://127.0.0.1:" + free.getLocalPort() + "/";
        }
        launch("");
        // Each request attempt is logged under the RxHttp tag with a line starting "POST", so
        // three such lines mean three attempts before giving up, and appName stays unset.
        assertEquals(3, ShadowLog.getLogsForTag("RxHttp").stream().filter(l -> l.msg.startsWith("POST")).count());
        assertNull(AppConfig.appName);
        Intent front = new Intent(RuntimeEnvironment.getApplication(), LauncherActivity.class).addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        // A launcher brought to the front from an existing task finishes during setup.
        assertTrue(Robolectric.buildActivity(LauncherActivity.class, front).setup().get().isFinishing());
    }

    private void serve(String data) throws Exception {
        if (data != null) {
            // The JSON goes to a temporary file whose path is handed to the server through the
            // config.file property, which reset clears again.
            File file = File.createTempFile("config", ".json");
            Files.write(file.toPath(), data.getBytes("UTF-8"));
            System.setProperty("config.file", file.getPath());
        }
        // Port 0 lets the OS choose, and baseUrl is rebuilt from the port actually bound.
        server = ConfigServer.start(0);
        AppConfig.baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    private static LauncherActivity launch(String key) throws Exception {
        // The key must be set before building the activity, because the config request is sent
        // during setup.
        AppConfig.configKey = key;
        LauncherActivity activity = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), next(10_000).getComponent().getClassName());
        return activity;
    }

    private static int splashes(LauncherActivity activity) {
        return ((FrameLayout) activity.findViewById(R.id.splash_container)).getChildCount();
    }

    private static void assertConfig(boolean adClosed, int vacation, int first, int second) {
        assertEquals(Arrays.asList(adClosed, vacation, first, second),
                Arrays.asList(AppConfig.adClosed, AppConfig.vacation, AppConfig.firstAdLimit, AppConfig.secondAdLimit));
    }

    /** Answers the permission request as the user would. */
    private static void answer(Activity activity, int result) {
        // The permission request is made from tasks run on the main looper, so the looper is idled
        // before the last request is read.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        int[] results = new int[asked.requestedPermissions.length];
        Arrays.fill(results, result);
        // Permissions are granted in the shadow application only on a grant, so later permission
        // checks agree with the result passed to the callback.
        if (result == PERMISSION_GRANTED) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next activity started (the permission dialog aside), waiting up to ms of real time. */
    static Intent next(long ms) throws InterruptedException {
        // With ms of 0 the body runs once, idling 100 ms of virtual time, and returns whatever was
        // started.
        for (long end = System.currentTimeMillis() + ms; ; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = started();
            if (next != null || System.currentTimeMillis() >= end) return next;
        }
    }

    static Intent started() {
        Intent next;
        // Intents without a component, such as the permission dialog's, are drained and skipped,
        // and null is returned when no more are queued.
        do next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (next != null && next.getComponent() == null);
        return next;
    }
}
