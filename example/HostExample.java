/*
 * Drives the plug-in module from start to end, the way a page would. It starts a StatsServer and
 * points the yhfgdtad.server property at it, then builds a plain Activity with a WXSDKInstance
 * whose fireEvent prints each event. It then calls init, showSplash, showReward, showDialog,
 * gotoNativePage and the two test functions in order. Robolectric never launches activities on its
 * own, so each start the module asks for is taken from the page's shadow and built by hand. The
 * main looper is idled after each step so that posted work runs, and every result is printed with
 * a "[page]" prefix.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.bridge.JSCallback;

import io.dcloud.uniplugin.NativePageActivity;
import io.dcloud.uniplugin.SplashActivity;
import io.dcloud.uniplugin.ZyBannerView;
import io.dcloud.uniplugin.ZyModule;
import io.dcloud.uniplugin.ZyNativeView;

import java.time.Duration;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import statsserver.StatsServer;

/**
 * The start: does the uni-app (Weex) host's part for the plug-in, under Robolectric as the Android
 * host, and prints what the script side of the page sees ("[page] ...") beside the plug-in's log.
 * Run: mvn -B -q test -Dtest=HostExample
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {
    private Activity page;

    @Test
    public void run() throws Exception {
        // Sends the Android log to standard out, so the plug-in's log lines appear between the
        // "[page]" lines.
        ShadowLog.stream = System.out;
        StatsServer stats = new StatsServer(0, 0);
        // The reporting code reads this property for each request, so it has to be set before the
        // first call that reports.
        System.setProperty("yhfgdtad.server", stats.url());
        page = Robolectric.buildActivity(Activity.class).setup().get();
        WXSDKInstance instance = new WXSDKInstance(page) {
            @Override
            public void fireEvent(String type, Map<String, Object> params) {
                System.out.println("[page] event " + type + " " + params);
            }
        };
        ZyModule module = new ZyModule();
        // The module reaches the page and its events only through this field, so it must be set
        // before any other call.
        module.mWXSDKInstance = instance;

        // The flag is passed as the string "true". init loads the ad part and stores the flag, so
        // the demo placements are used from here on.
        module.init(JSONObject.parseObject("{\"isDebug\":\"true\"}"));
        module.showSplash(callback("showSplash"));
        // showSplash only asks for a SplashActivity start. Building that activity here is what
        // makes the splash codes reach the callback.
        openStartedActivities();
        module.showReward(callback("showReward"));
        idle();
        // The reward reports are sent off the main thread, so this waits up to 50 × 100 ms = 5 s
        // for both the show and the reward report to arrive.
        for (int i = 0; i < 50 && stats.tyAd.size() < 2; i++) {
            Thread.sleep(100);
        }
        module.showDialog(callback("showDialog"));
        idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the dialog shows a second after it arrives
        // Dismissing the dialog is what produces its closed result, which the next idle delivers.
        ShadowDialog.getLatestDialog().dismiss();
        idle();

        module.gotoNativePage();
        // The start was made for a result, so its request code is taken from this record and later
        // handed back unchanged to onActivityResult.
        ShadowActivity.IntentForResult forResult = shadowOf(page).getNextStartedActivityForResult();
        // Without this, openStartedActivities further down would find this intent and build it as
        // a SplashActivity.
        shadowOf(page).getNextStartedActivity(); // the same start, from the list of all starts
        Activity nativePage = Robolectric.buildActivity(NativePageActivity.class, forResult.intent).setup().get();
        // The result was already set in onCreate, so finishing the page is enough for
        // getResultCode and getResultIntent to return it.
        nativePage.finish();
        module.onActivityResult(forResult.requestCode, shadowOf(nativePage).getResultCode(), shadowOf(nativePage).getResultIntent());

        // Each test function starts a splash for its callback, and openStartedActivities runs that
        // splash.
        module.testAsyncFunc(new JSONObject(), callback("testAsyncFunc"));
        openStartedActivities();
        module.testSyncFunc(new JSONObject(), callback("testSyncFunc"));
        openStartedActivities();

        // Both components are built with null for the other two arguments. The idle that follows
        // lets their ad loads finish and fire events.
        System.out.println("[page] ZyBannerView host view: " + new ZyBannerView(instance, null, null).createView());
        System.out.println("[page] ZyNativeView host view: " + new ZyNativeView(instance, null, null).createView());
        idle();
        stats.stop();
    }

    /**
     * Takes every start the page has recorded, oldest first, and builds each one as a
     * SplashActivity whatever its target. It idles after each so that the ad flow finishes, and
     * stops when the shadow's list is empty.
     */
    private void openStartedActivities() {
        for (Intent started; (started = shadowOf(page).getNextStartedActivity()) != null; ) {
            Robolectric.buildActivity(SplashActivity.class, started).setup();
            idle();
        }
    }

    /**
     * Runs only the main-looper work that is due now; tasks posted with a delay stay queued.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Prints every result delivered for the named method. A kept-alive result is printed the same
     * way as a one-off result.
     */
    private static JSCallback callback(String method) {
        return new JSCallback() {
            @Override
            public void invoke(Object data) {
                System.out.println("[page] " + method + " -> " + data);
            }

            @Override
            public void invokeAndKeepAlive(Object data) {
                invoke(data);
            }
        };
    }
}
