/*
 * Tests ZyModule as the host calls it, with the ad part loaded from the raw classes resource.
 * setUp clears the module's static cls, obj and splashCallback, so each test starts with no ad
 * part loaded and no splash callback kept. Script results are gathered by a Host.Callback whose
 * codes() joins them, and component events are read through host.eventCodes(). openSplash opens
 * the activities the module starts, and blockTheDex makes loading fail so that the 300 paths can
 * be checked.
 */
package io.dcloud.uniplugin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.managers.GDTADManager;
import com.solsarex.yhfgdtad.YHFGdtApi;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import testhost.Host;
import uni.dcloud.io.uniplugin_module.R;

/** The plug-in's jobs as the uni-app host calls them, with the ad part loaded from raw/classes. */
@RunWith(RobolectricTestRunner.class)
public class ZyModuleTest {
    private Host host;
    private ZyModule module;
    private final Host.Callback callback = new Host.Callback();

    @Before
    public void setUp() {
        host = new Host();
        module = new ZyModule();
        module.mWXSDKInstance = host.instance;
        ZyModule.cls = null;
        ZyModule.obj = null;
        ZyModule.splashCallback = null;
    }

    private void init(String isDebug) {
        // The flag goes in as a JSON string value, as the page sends it.
        module.init(JSONObject.parseObject("{\"isDebug\":\"" + isDebug + "\"}"));
    }

    /** Opens the SplashActivity that the module started, as the system would, and lets it run. */
    private SplashActivity openSplash() {
        Intent started = shadowOf(host.activity).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), started.getComponent().getClassName());
        // Building the activity with the started intent runs its lifecycle as the system would.
        // The idle then lets the ad flow posted to the looper finish.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, started).setup().get();
        Host.idle();
        return splash;
    }

    /** Puts a folder where the ad part's dex is written, so that loading the ad part fails. */
    private void blockTheDex() {
        // Creating a child folder turns the dex path into a directory, so the ad part's file
        // cannot be written there and loading fails.
        assertTrue(new File(host.activity.getDir("MyApp", Activity.MODE_PRIVATE), ".classes/uni.UNI6B3D555131.dex/x").mkdirs());
    }

    @Test
    public void initLoadsTheAdPartFromRawClassesAndKeepsTheDebugFlag() throws Exception {
        init("true");
        assertSame(YHFGdtApi.class, ZyModule.cls);
        assertTrue(com.solsarex.yhfgdtad.Utils.getIsDebug());
        File dex = new File(host.activity.getDir("MyApp", Activity.MODE_PRIVATE), ".classes/uni.UNI6B3D555131.dex");
        byte[] raw = host.activity.getResources().openRawResource(R.raw.classes).readAllBytes();
        assertEquals("dex\n", new String(raw, 0, 4, "US-ASCII"));
        // The resource starts with "dex\n", and the file that init writes is a byte-for-byte copy
        // of it.
        assertArrayEquals(raw, Files.readAllBytes(dex.toPath()));

        init("false");
        assertFalse(com.solsarex.yhfgdtad.Utils.getIsDebug());
    }

    @Test
    public void showSplashShowsTheAdInSplashActivityThenFinishes() {
        init("true");
        module.showSplash(callback);
        SplashActivity splash = openSplash();
        // The splash codes arrive as 210 then 200. The ad is placed in splash_container, and the
        // activity then finishes itself.
        assertEquals("210 200", callback.codes());
        assertEquals(1, ((FrameLayout) splash.findViewById(R.id.splash_container)).getChildCount());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashWithoutInitLoadsTheAdPartItselfAndReportsNoAd() {
        // Without init, SplashActivity loads the ad part into its own cls field. The SDK is not
        // started, so it reports 300 with a msg that starts with the SDK's code 100 and an
        // underscore.
        module.showSplash(callback);
        SplashActivity splash = openSplash();
        assertSame(YHFGdtApi.class, splash.cls);
        assertEquals("300", callback.codes());
        assertTrue(callback.got.get(0).getString("msg").startsWith("100_"));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashThatCannotLoadTheAdPartReports300AndFinishes() {
        blockTheDex();
        // When the load fails, the activity still finishes after reporting 300.
        module.showSplash(callback);
        SplashActivity splash = openSplash();
        assertEquals("300", callback.codes());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void initThatCannotLoadTheAdPartLeavesRewardAndDialogReporting300() {
        blockTheDex();
        // cls stays null, so reward and dialog each report 300 at once, with no looper pass
        // needed.
        init("true");
        assertNull(ZyModule.cls);
        module.showReward(callback);
        module.showDialog(callback);
        assertEquals("300 300", callback.codes());
    }

    @Test
    public void showRewardReportsShowRewardCompleteAndClose() {
        init("true");
        module.showReward(callback);
        Host.idle();
        // In order these codes are show 200, reward 210, complete 230 and close 220.
        assertEquals("200 210 230 220", callback.codes());
    }

    @Test
    public void showDialogReportsExposureThenClosed() {
        init("true");
        module.showDialog(callback);
        Host.idle();
        assertEquals("", callback.codes()); // it shows a second after it arrives, without holding the main thread
        Host.idleFor(Duration.ofSeconds(1));
        // 200 arrives when the dialog is exposed, and 210 after the dismissal.
        assertEquals("200", callback.codes());
        ShadowDialog.getLatestDialog().dismiss();
        Host.idle();
        assertEquals("200 210", callback.codes());
    }

    @Test
    public void showDialogWithoutAnAdReports300() {
        init("true");
        // Resetting the SDK after init leaves it not started, so the dialog gets no ad and its msg
        // reads "code = 100 msg = ...".
        GDTADManager.getInstance().initWith(host.activity, "");
        module.showDialog(callback);
        Host.idle();
        assertEquals("300", callback.codes());
        assertTrue(callback.got.get(0).getString("msg").startsWith("code = 100 msg = "));
    }

    @Test
    public void gotoNativePageHandsItsRespondBackToOnActivityResult() {
        module.gotoNativePage();
        ShadowActivity.IntentForResult started = shadowOf(host.activity).getNextStartedActivityForResult();
        assertEquals(ZyModule.REQUEST_CODE, started.requestCode);
        Activity page = Robolectric.buildActivity(NativePageActivity.class, started.intent).setup().get();
        // The back press finishes the page. Its result was set in onCreate, and onActivityResult
        // logs the "respond" text under the tag ZyModule.
        page.onBackPressed();
        assertTrue(page.isFinishing());
        module.onActivityResult(started.requestCode, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        assertTrue(ShadowLog.getLogsForTag("ZyModule").stream()
                .anyMatch(log -> log.msg.endsWith("----NativePageActivity closed")));
    }

    @Test
    public void testFuncsStartTheSplashForTheirCallback() {
        init("false");
        // testAsyncFunc turns debug on even after init("false"), answers "success" straight away,
        // keeps the callback as splashCallback and starts the splash. The splash's 210 and 200
        // then reach that same callback.
        module.testAsyncFunc(new JSONObject(), callback);
        assertTrue(com.solsarex.yhfgdtad.Utils.getIsDebug());
        assertEquals("success", callback.codes());
        assertSame(callback, ZyModule.splashCallback);
        openSplash();
        assertEquals("success 210 200", callback.codes());

        Host.Callback sync = new Host.Callback();
        // testSyncFunc starts the splash the same way but sends no "success" first.
        module.testSyncFunc(new JSONObject(), sync);
        openSplash();
        assertEquals("210 200", sync.codes());
    }

    @Test
    public void bannerViewIsTheAdBannerAndFiresItsEvents() {
        init("true");
        FrameLayout view = new ZyBannerView(host.instance, null, null).createView();
        // The component's view is the UnifiedBannerView itself. After the load, clicking its first
        // child fires 200 then 210 as onAdCallback events.
        assertTrue(view instanceof UnifiedBannerView);
        Host.idle();
        view.getChildAt(0).performClick();
        assertEquals("200 210", host.eventCodes());
    }

    @Test
    public void bannerViewWithoutAnAdFires300() {
        // Without init the load fails and the banner fires 300, with a msg that starts with
        // "100_".
        new ZyBannerView(host.instance, null, null).createView();
        Host.idle();
        assertEquals("300", host.eventCodes());
        assertTrue(host.events.get(0).get("msg").toString().startsWith("100_"));
    }

    @Test
    public void nativeViewReplacesItsPlaceholderWithTheAdAndFiresItsEvents() {
        init("true");
        FrameLayout view = new ZyNativeView(host.instance, null, null).createView();
        // The native view starts out holding a "testNative" TextView. After the load that
        // placeholder is replaced, leaving one child. Three events arrive in the order 220, 200,
        // 210, and the first one's msg is a JSONObject.
        assertEquals("testNative", ((TextView) view.getChildAt(0)).getText().toString());
        Host.idle();
        assertEquals(1, view.getChildCount());
        NativeExpressADView ad = (NativeExpressADView) view.getChildAt(0);
        ad.getChildAt(0).performClick();
        assertEquals("220 200 210", host.eventCodes());
        assertTrue(host.events.get(0).get("msg") instanceof JSONObject);
    }

    @Test
    public void nativeViewWithoutAnAdFires300() {
        // When no ad loads, the view fires 300 and keeps its placeholder.
        FrameLayout view = new ZyNativeView(host.instance, null, null).createView();
        Host.idle();
        assertEquals("300", host.eventCodes());
        assertTrue(host.events.get(0).get("msg").toString().startsWith("code = 100 msg = "));
        assertEquals("testNative", ((TextView) view.getChildAt(0)).getText().toString());
    }

    @Test
    public void componentsThatCannotLoadTheAdPartKeepAHostView() {
        blockTheDex();
        // When the ad part cannot load, the banner returns an empty host view and the native view
        // keeps its placeholder.
        assertEquals(0, new ZyBannerView(host.instance, null, null).createView().getChildCount());
        FrameLayout view = new ZyNativeView(host.instance, null, null).createView();
        assertEquals("testNative", ((TextView) view.getChildAt(0)).getText().toString());
    }
}
