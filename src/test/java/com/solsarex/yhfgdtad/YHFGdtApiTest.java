/*
 * Tests YHFGdtApi's static entry points under Robolectric. The ad SDK's listeners are recorded
 * through Host.record as name and code strings. Reports go to a local StatsServer that keeps the
 * received forms in its tyAd and zyError lists. Each test gets a fresh Host, whose constructor
 * leaves the ad SDK not started, and a fresh server. Flows that end on the main looper are driven
 * with Host.idle or idleFor, and flows that report over HTTP with Host.await.
 */
package com.solsarex.yhfgdtad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.splash.SplashADListener;

import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSensor;

import statsserver.StatsServer;
import testhost.Host;

/** The ad part's calls against the ad SDK stand-in, with the stats server stand-in for its reports. */
@RunWith(RobolectricTestRunner.class)
public class YHFGdtApiTest {
    private Host host;
    private StatsServer stats;
    private final List<String> calls = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        host = new Host();
        stats = new StatsServer(0, 0);
        System.setProperty("yhfgdtad.server", stats.url());
    }

    @After
    public void tearDown() {
        stats.stop();
        System.setProperty("yhfgdtad.server", "http://127.0.0.1:9");
    }

    @Test
    public void initStartsTheSdkAndKeepsTheFlagInUtils() {
        // init and initZySdk both store the debug flag in Utils, and each call overwrites the one
        // before.
        YHFGdtApi.init(host.activity, true);
        assertTrue(Utils.getIsDebug());
        YHFGdtApi.initZySdk(host.activity, false);
        assertFalse(Utils.getIsDebug());
        // This form takes no placement and no skip view. The ad runs its whole lifecycle within
        // one idle.
        YHFGdtApi.showSplash(host.activity, new FrameLayout(host.activity), Host.record(SplashADListener.class, calls));
        Host.idle();
        assertEquals(List.of("onADLoaded", "onADPresent", "onADExposure", "onADDismissed"), calls);
    }

    @Test
    public void rewardVideoShowsAndReportsShowAndReward() throws Exception {
        YHFGdtApi.init(host.activity, true);
        YHFGdtApi.showRewardVideo(host.activity, Host.record(RewardVideoListener.class, calls));
        // A shown reward sends two reports, one for the show and one for the reward, and they can
        // arrive in either order. The test therefore waits for both and tells them apart by event.
        Host.await(() -> stats.tyAd.size() == 2);
        assertEquals(List.of("onADLoad", "onVideoCached", "onADShow", "onADExpose", "onReward", "onVideoComplete",
                "onADClose"), calls);
        Map<String, String> show = stats.tyAd.get(0).get("event").equals("0") ? stats.tyAd.get(0) : stats.tyAd.get(1);
        Map<String, String> reward = stats.tyAd.get(0) == show ? stats.tyAd.get(1) : stats.tyAd.get(0);
        // The show's adid is a 32-digit hex id followed by "_0", and the reward's adid is the same
        // id followed by "_3". The suffix is the event number.
        String adId = show.get("adid").replaceAll("_0$", "");
        assertTrue(adId.matches("[0-9a-f]{32}"));
        assertEquals(adId + "_3", reward.get("adid"));
        assertEquals("3", reward.get("event"));
        // In debug mode the report carries the debug reward placement, the demo app id, version
        // 1.3.1 and type reward_video.
        assertEquals("6040295592058680", show.get("unitId"));
        assertEquals(SdkConstants.DEMO_APP_ID, show.get("appId"));
        assertEquals("1.3.1", show.get("appVersion"));
        assertEquals("reward_video", show.get("type"));
    }

    @Test
    public void rewardErrorWithStatus1RetriesTheFallbackOnceAndReportsItsError() throws Exception {
        Utils.setIsDebug(false);
        // With debug off and the server answering status 1, the first error is reported as "1th
        // adError ..." on the main placement. The load is then retried once on the other
        // placement, and its error is reported as "2th ..." under the same adid. The listener
        // hears a single onError with code 100.
        stats.setStatus(1);
        YHFGdtApi.showRewardVideo(host.activity, Host.record(RewardVideoListener.class, calls));
        Host.await(() -> stats.zyError.size() == 2);
        Map<String, String> first = stats.zyError.get(0);
        Map<String, String> second = stats.zyError.get(1);
        assertEquals("4021943805693235", first.get("unitId"));
        assertTrue(first.get("event").startsWith("1th adError code = 100 msg = "));
        assertEquals("6040295592058680", second.get("unitId"));
        assertTrue(second.get("event").startsWith("2th adError code = 100 msg = "));
        assertEquals(first.get("adid"), second.get("adid"));
        // The devices_info field ends with the light-sensor flag, which is false because this test
        // adds no light sensor.
        assertTrue(first.get("devices_info").endsWith("&hasLightSensor=false"));
        assertEquals(1, calls.size());
        assertTrue(calls.get(0).startsWith("onError:100:"));
    }

    @Test
    public void rewardErrorWithStatus0ReportsTheFirstErrorToTheListener() throws Exception {
        SensorManager sensors = (SensorManager) host.activity.getSystemService(Context.SENSOR_SERVICE);
        // Adding a light sensor turns the devices_info flag to true. Here nothing is retried:
        // there is one error report, and the error goes to the listener.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_LIGHT));
        YHFGdtApi.showRewardVideo(host.activity, Host.record(RewardVideoListener.class, calls));
        Host.await(() -> !calls.isEmpty());
        assertTrue(calls.get(0).startsWith("onError:100:"));
        assertEquals(1, stats.zyError.size());
        assertTrue(stats.zyError.get(0).get("devices_info").endsWith("&hasLightSensor=true"));
    }

    @Test
    public void rewardErrorWhoseReportFailsStillReachesTheListener() throws Exception {
        // Pointing at an unreachable server makes the error report fail. That failure is only
        // logged under the tag YHFGDTSDK, and the listener still gets its onError.
        System.setProperty("yhfgdtad.server", "http://127.0.0.1:9");
        YHFGdtApi.showRewardVideo(host.activity, Host.record(RewardVideoListener.class, calls));
        Host.await(() -> !calls.isEmpty());
        assertTrue(ShadowLog.getLogsForTag("YHFGDTSDK").stream()
                .anyMatch(log -> log.msg.startsWith("sendError 1 onFailed code = 400")));
        assertEquals(1, calls.size());
        assertTrue(calls.get(0).startsWith("onError:100:"));
    }

    @Test
    public void splashWithPlacementAndSkipViewShowsInTheContainerOrReportsNoAd() {
        YHFGdtApi.init(host.activity, false);
        FrameLayout container = new FrameLayout(host.activity);
        TextView skip = new TextView(host.activity);
        // The first placement is served in the container. SPLASH_POS_ID gets no ad and ends in
        // onNoAD with code 101, so the container ends up holding a single view.
        YHFGdtApi.showSplash(host.activity, container, skip, "4071849845491210", Host.record(SplashADListener.class, calls));
        YHFGdtApi.showSplash(host.activity, container, skip, SdkConstants.SPLASH_POS_ID, Host.record(SplashADListener.class, calls));
        Host.idle();
        assertEquals(List.of("onADLoaded", "onADPresent", "onADExposure", "onADDismissed", "onNoAD:101"), calls);
        assertEquals(1, container.getChildCount());
    }

    @Test
    public void nativeAdGoesIntoTheContainerAndForwardsEachEvent() {
        YHFGdtApi.init(host.activity, true);
        FrameLayout container = new FrameLayout(host.activity);
        // The container starts with a TextView. After the load it holds one child, the
        // NativeExpressADView, so the earlier content has been replaced.
        container.addView(new TextView(host.activity));
        YHFGdtApi.addNativeAd(host.activity, container, true, Host.record(NativeAdCallback.class, calls));
        Host.idle();
        assertEquals(1, container.getChildCount());
        ((NativeExpressADView) container.getChildAt(0)).getChildAt(0).performClick();
        assertEquals(List.of("onADLoaded", "onRenderSuccess", "onADExposure", "onADClosed"), calls);
    }

    @Test
    public void nativeAdWithoutAnAdPassesTheSdkCodeOn() {
        // Without init the SDK is not started, so the load fails and the SDK's error code 100 is
        // passed on as onNoAD's code.
        YHFGdtApi.addNativeAd(host.activity, new FrameLayout(host.activity), true, Host.record(NativeAdCallback.class, calls));
        Host.idle();
        assertEquals(1, calls.size());
        assertTrue(calls.get(0).startsWith("onNoAD:100:"));
    }

    @Test
    public void adDialogShowsAndForwardsEachEvent() {
        YHFGdtApi.init(host.activity, true);
        YHFGdtApi.showAdDialog(host.activity, Host.record(DialogADCallback.class, calls));
        Host.idle();
        assertNull(ShadowDialog.getLatestDialog()); // it shows a second after it arrives, without holding the main thread
        // One second of looper time runs the delayed show.
        Host.idleFor(Duration.ofSeconds(1));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        // The idle delivers onADClosed, which comes from the dismissal.
        Host.idle();
        assertEquals(List.of("onADReceive", "onADOpened", "onADExposure", "onADClosed"), calls);
    }

    @Test
    public void adDialogWithoutAnAdPassesTheSdkCodeOn() {
        // Without init the SDK is not started, so the dialog gets no ad and reports onNoAD with
        // the SDK's code 100.
        YHFGdtApi.showAdDialog(host.activity, Host.record(DialogADCallback.class, calls));
        Host.idle();
        assertEquals(1, calls.size());
        assertTrue(calls.get(0).startsWith("onNoAD:100:"));
    }
}
