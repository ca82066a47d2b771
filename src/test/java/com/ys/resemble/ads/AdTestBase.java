/*
 * Sets up each ad test under Robolectric. Before a test it starts BackendServer on a free port and
 * points AppPrefs at it. It also forces RxJava io work onto the calling thread, builds a
 * MainActivity, and fetches the server's ad config into both config and AppApplication.adInfo.
 * Tests edit BackendServer.data() through serverEntry and then call loadConfig again to pick up
 * the change. They drive the main looper with idle and wait, and read reports through lastReport.
 * After each test the Rx hooks are reset and the server is stopped, so no test inherits another
 * test's scheduler or port.
 */
package com.ys.resemble.ads;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ys.resemble.app.ApiClient;
import com.ys.resemble.app.AppApplication;
import com.ys.resemble.entity.AdInfoDetailEntry;
import com.ys.resemble.entity.AdInfoEntry;
import com.ys.resemble.stub.BackendServer;
import com.ys.resemble.ui.MainActivity;
import com.ys.resemble.ui.login.splash.SplashActivity;
import com.ys.resemble.util.AppPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/** The backend stand-in on a free port, server calls run in line, a page to host the ads, the ad config the server gives. */
@RunWith(RobolectricTestRunner.class)
public abstract class AdTestBase {
    protected Activity activity;
    protected AdInfoEntry config;

    @Before
    public void startBackend() throws Exception {
        serveInLine();
        // MainActivity is built while AppApplication.adInfo holds an empty config rather than one
        // left by an earlier test; the server's config arrives only afterwards, through
        // loadConfig.
        AppApplication.adInfo = new AdInfoEntry();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        loadConfig();
    }

    @After
    public void stopBackend() {
        RxJavaPlugins.reset();
        BackendServer.stop();
    }

    /** Starts the backend stand-in and runs server calls on the calling thread (replies still come on the main looper). */
    public static void serveInLine() throws Exception {
        // Trampoline runs each io-scheduled task at once on the subscribing thread, so blockingGet
        // in loadConfig and the helpers' server calls finish before the next line runs;
        // RxJavaPlugins.reset in stopBackend undoes this.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        // Port 0 lets BackendServer.start pick a free port, and the port it returns becomes the
        // base URL that the app's requests go to.
        AppPrefs.setBaseUrl("http://127.0.0.1:" + BackendServer.start(0) + "/");
    }

    protected void loadConfig() {
        // Blocks until the server replies, then installs the same result object as both config and
        // AppApplication.adInfo, so tests and app code read one instance.
        config = ApiClient.getApiService().getAdInfo().blockingGet().getResult();
        AppApplication.adInfo = config;
    }

    /** The entry of an ad position in the server data, to change before loadConfig(). */
    protected static JsonObject serverEntry(int position, int index) {
        // Walks ad_info, then the array ad_position_<position>, then its index-th object, and
        // throws on a missing key or index; for example, serverEntry(2, 0) is the first object of
        // ad_position_2. Edits change the server's live data, so they only take effect at the next
        // getAdInfo.
        return BackendServer.data().getAsJsonObject("ad_info").getAsJsonArray("ad_position_" + position).get(index).getAsJsonObject();
    }

    protected static AdInfoDetailEntry entry(int sourceId, String sdkAdId) {
        // Parses lenient Gson JSON with a fixed ad_id of 7 and ad_type of 3; for example, entry(2,
        // "809002") gives ad_source_id 2 and sdk_ad_id 809002.
        return new Gson().fromJson("{ad_id:7,ad_type:3,ad_source_id:" + sourceId + ",sdk_ad_id:'" + sdkAdId + "'}", AdInfoDetailEntry.class);
    }

    protected static void idle() {
        // Runs every task already due on the paused main looper without moving its clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void wait(int seconds) {
        // Moves the looper clock ahead by the given seconds and runs every post that falls due, so
        // delayed callbacks such as timeouts fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** The last ad report sent to the server: log_type and is_success. */
    protected static String lastReport() {
        List<JsonObject> calls = BackendServer.calls("/api/stat/ad");
        // Only the newest recorded call is read, and the method throws if none was sent; log_type
        // 5 with is_success 1 gives "5/1".
        JsonObject last = calls.get(calls.size() - 1);
        return last.get("log_type").getAsInt() + "/" + last.get("is_success").getAsInt();
    }

    /** Launches the app as the host does; the simple names of the pages it opens after the splash, in turn. */
    @SuppressWarnings("unchecked")
    public static List<String> launch() throws Exception {
        List<String> pages = new ArrayList<>();
        Robolectric.buildActivity(SplashActivity.class).setup();
        idle();
        // Takes each activity the application was asked to start, builds it with that intent, and
        // idles, until no start request is left; a page that starts nothing therefore ends the
        // list.
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; idle()) {
            // The class is resolved by name from the intent's component, so the loop builds
            // whichever page the app chose.
            Class<? extends Activity> page = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            pages.add(page.getSimpleName());
            Robolectric.buildActivity(page, next).setup();
        }
        return pages;
    }
}
