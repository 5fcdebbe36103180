/*
 * Tests Utils and HttpUtils against a local StatsServer. The tests cover how report items and ad
 * ids are built, how debug mode picks the placements, how form parameters are encoded, and how
 * each request outcome reaches ZyHttpCallback. Reports travel off the test thread, so the tests
 * wait on them with Host.await.
 */
package com.solsarex.yhfgdtad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Build;

import java.net.URLEncoder;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import statsserver.StatsServer;
import testhost.Host;

@RunWith(RobolectricTestRunner.class)
public class UtilsHttpTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final List<String> calls = new CopyOnWriteArrayList<>();
    private StatsServer stats;

    @Before
    public void setUp() throws Exception {
        stats = new StatsServer(0, 1);
        System.setProperty("yhfgdtad.server", stats.url());
        // Debug mode makes the builders use the demo app id and the demo placements, which the
        // first assertions expect.
        Utils.setIsDebug(true);
    }

    @After
    public void tearDown() {
        stats.stop();
        // Leaves the property pointing at a loopback address with no server, so that requests made
        // by later tests cannot reach this test's stopped server.
        System.setProperty("yhfgdtad.server", "http://127.0.0.1:9");
    }

    @Test
    public void updateStatusWithoutEventSendsTheReportAndTheOtherFormOnlyBuildsIt() throws Exception {
        // This three-argument form returns the item and also sends it to the server, where it is
        // recorded under tyAd.
        JSONObject item = Utils.getUpdateStatus(context, "ad_0", "1700000000000");
        assertEquals("ad_0", item.getString("id"));
        assertEquals(SdkConstants.DEMO_APP_ID, item.getString("appId"));
        assertEquals("1.3.1", item.getString("appVersion"));
        Host.await(() -> stats.tyAd.size() == 1);
        assertEquals("ad_0", stats.tyAd.get(0).get("adid"));
        assertEquals("1700000000000", stats.tyAd.get(0).get("time"));

        // With debug off, the form that takes an event number only builds the item. After a 300 ms
        // wait the server still holds just the one earlier report.
        Utils.setIsDebug(false);
        item = Utils.getUpdateStatus(context, 7, "ad_7", "1");
        assertEquals(7, item.getInt("event"));
        assertEquals(SdkConstants.APP_ID, item.getString("appId"));
        Thread.sleep(300);
        assertEquals(1, stats.tyAd.size());
    }

    @Test
    public void adIdIsTheMd5OfItsPartsInOrder() {
        // PluginUtilsTest expects this same digest for a file holding "abc", so the id is the MD5
        // hex of the parts joined in order; an empty part adds nothing.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", Utils.createAdId("a", "b", "c", ""));
    }

    @Test
    public void devicesInfoNamesTheDevice() {
        // Robolectric's sensor manager has no light sensor by default, hence false. YHFGdtApiTest
        // adds a light sensor to get true.
        assertEquals("DeviceBrand = " + Build.BRAND + "&SystemDevice=" + Build.DEVICE + "&SystemModel=" + Build.MODEL
                + "&hasLightSensor=false", Utils.getDevicesInfo(context));
    }

    @Test
    public void rewardPlacementsFollowTheDebugFlag() {
        assertEquals(SdkConstants.DEMO_REWARD_VIDEO_POS_ID, Utils.getRewardPo());
        // In debug mode the demo id comes back even for an unknown argument such as "x".
        assertEquals(SdkConstants.DEMO_REWARD_VIDEO_POS_ID, Utils.getRewardAnotherPs("x"));
        Utils.setIsDebug(false);
        assertEquals(SdkConstants.REWARD_VIDEO_POS_ID, Utils.getRewardPo());
        assertEquals(SdkConstants.REWARD_VIDEO_POS_ID, Utils.getRewardAnotherPs(SdkConstants.REWARD_VIDEO_POS_ID));
    }

    @Test
    public void httpParamsEncodeEachFieldInOrder() throws Exception {
        // The values are form-encoded, so the space becomes + and & becomes %26. The eleven fields
        // always come in this fixed order.
        assertEquals("adid=a+b%26c&appId=2&appVersion=3&osVersion=4&osType=5&uid=6&type=7&unitId=8&event=9&earn=10&time=11",
                HttpUtils.getHttpParams("a b&c", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11"));
        // The context form fills appId, appVersion, osVersion from SDK_INT, osType "android" and
        // type "reward_video" by itself. It encodes devices_info and ends with a time that changes
        // on each call, so only the prefix is compared.
        String params = HttpUtils.getHttpParams(context, "id", "u", "pos", "1th x=y");
        assertTrue(params, params.startsWith("adid=id&appId=" + SdkConstants.APP_ID + "&appVersion=1.3.1&osVersion="
                + Build.VERSION.SDK_INT + "&osType=android&uid=u&type=reward_video&unitId=pos&event=1th+x%3Dy&earn=0&devices_info="
                + URLEncoder.encode(Utils.getDevicesInfo(context), "UTF-8") + "&time="));
    }

    @Test
    public void requestsAnswerSuccessOrFailureByCodeStatusAndReach() throws Exception {
        HttpUtils http = new HttpUtils();
        ZyHttpCallback callback = Host.record(ZyHttpCallback.class, calls);
        // The five requests are each awaited before the next one starts, so calls keeps their
        // order. A full report succeeds. sendError with full parameters succeeds with status 1 in
        // the body. A bare adid is refused with 400 and the server's message.
        http.sendRequestWithHttpURLConnection(HttpUtils.getHttpParams(context, "id", "u", "pos", "0"), callback);
        Host.await(() -> calls.size() == 1);
        http.sendError(HttpUtils.getHttpParams(context, "id", "u", "pos", "0"), new ZyHttpCallback() {
            @Override
            public void onSuccessed(JSONObject data) {
                calls.add("status:" + data.optInt("status"));
            }

            @Override
            public void onFailed(String code, String msg) {
                calls.add("onFailed");
            }
        });
        Host.await(() -> calls.size() == 2);
        http.sendError("adid=id", callback);
        Host.await(() -> calls.size() == 3);
        // The property is read per request, so adding a path here only changes where the next call
        // goes; that path yields 404 "http failed".
        System.setProperty("yhfgdtad.server", stats.url() + "/none");
        http.sendRequestWithHttpURLConnection("adid=id", callback);
        Host.await(() -> calls.size() == 4);
        System.setProperty("yhfgdtad.server", "http://127.0.0.1:9");
        // An unreachable server also reports code 400; its message varies, so only the prefix is
        // checked.
        http.sendRequestWithHttpURLConnection("adid=id", callback);
        Host.await(() -> calls.size() == 5);
        assertEquals(List.of("onSuccessed", "status:1", "onFailed:400:missing field appId", "onFailed:404:http failed"),
                calls.subList(0, 4));
        assertTrue(calls.get(4).startsWith("onFailed:400:"));
    }
}
