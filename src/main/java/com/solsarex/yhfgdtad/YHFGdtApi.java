/*
 * Bridges a Weex/uni-app page to the ad SDK, offering reward video, splash, banner, native express
 * and interstitial ads. Two setup calls, init and initZySdk, set the debug flag and initialise the
 * SDK with the matching app id. Every later placement choice reads Utils.getIsDebug(), so one of
 * them must run before any ad call. All ad objects and reward bookkeeping live in static fields,
 * so each new request replaces or destroys the previous ad of its kind. The reward path reports
 * show, reward and error events through Utils and HttpUtils, and can retry once on a fallback
 * placement.
 */
package com.solsarex.yhfgdtad;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSONException;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.constants.AdPatternType;
import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.pi.AdData;
import com.qq.e.comm.util.AdError;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import io.dcloud.uniplugin.ZyBannerListener;
import io.dcloud.uniplugin.ZyDialogListener;
import io.dcloud.uniplugin.ZyNativeListener;
import io.dcloud.uniplugin.ZySplashListener;

import java.util.List;

import org.json.JSONObject;

public class YHFGdtApi extends WXModule {

    /**
     * User id passed into Utils.createAdId and HttpUtils.getHttpParams for reward reports; it
     * stays the empty string unless some other code assigns it, and getUid exposes it.
     */
    private static String mUserId = "";
    public static JSCallback mCallback;
    /**
     * The one interstitial slot shared by both getIAD overloads, showAD and showAsPopup; each new
     * dialog request closes and destroys whatever it holds first.
     */
    private static UnifiedInterstitialAD iad;
    /**
     * Reward placement of the current load, chosen by the debug flag in rewardVideoADInit and
     * overwritten with the fallback placement when the server asks for a retry; getRewardId
     * returns it.
     */
    private static String rewardId;
    private static String appId = "";
    /**
     * Millisecond timestamp taken once per reward load; it is both an input of adId and the
     * timestamp sent with every updateInfo report of that load, so all reports of one load carry
     * the same value.
     */
    private static String currentTime;
    /**
     * Per-load reward identifier from Utils.createAdId; reports append "_0" on show and "_3" on
     * reward, so an id "A" is reported as "A_0" and then "A_3".
     */
    private static String adId = "";
    private static JSONObject resultJson;
    /**
     * Request parameters of the latest error report, rebuilt on each reward error before
     * HttpUtils.sendError is called.
     */
    private static String errorParams;
    /**
     * Name of the last reward lifecycle callback, for example "onVideoCached" or "onReward"; reset
     * to "" at the start of each load and read through getEventString.
     */
    private static String eventString;
    /**
     * Reward event code: 0 after init or after the first error, 3 once onReward fires; read
     * through getEvent.
     */
    private static int event;

    /**
     * Current reward ad. rewardVideoADInit clears it, then builds it; each error callback clears
     * it again, and a status-1 error reply replaces it with the fallback ad.
     */
    private static RewardVideoAD rewardVideoAD;
    /**
     * Reward listener field; rewardVideoADInit takes its listener as a parameter and does not read
     * this field.
     */
    private static RewardVideoListener mRewardVideoADListener;
    /**
     * Native express loader, replaced on each getZyNativeAd or addNativeAd call.
     */
    private static NativeExpressAD mNativeExpressAD;
    /**
     * The last native express view handed out; a newly loaded view destroys it before taking its
     * place.
     */
    private static NativeExpressADView nativeExpressADView;

    /**
     * The banner view returned by getZyBannerView; the next call destroys it before creating a new
     * one.
     */
    private static UnifiedBannerView bv;

    /**
     * The debug flag is stored before SDK init because every show method later picks debug or
     * release placements from Utils.getIsDebug(). The SDK is initialised with the application
     * context, not the activity.
     */
    @JSMethod
    public static void init(Activity activity, boolean isDebug) {
        Utils.setIsDebug(isDebug);
        if (isDebug) {
            GDTADManager.getInstance().initWith(activity.getApplicationContext(), "YOUR_GDT_DEBUG_APP_ID");
        } else {
            GDTADManager.getInstance().initWith(activity.getApplicationContext(), "YOUR_GDT_APP_ID");
        }
    }

    /**
     * Does the same as init, with log lines before and after the SDK call for each branch.
     */
    @JSMethod
    public static void initZySdk(Activity activity, boolean isDebug) {
        Log.e(SdkConstants.TAG, "initZySdk 1");
        Utils.setIsDebug(isDebug);
        if (isDebug) {
            Log.e(SdkConstants.TAG, "initZySdk isDebug 1");
            GDTADManager.getInstance().initWith(activity.getApplicationContext(), "YOUR_GDT_DEBUG_APP_ID");
            Log.e(SdkConstants.TAG, "initZySdk isDebug 2");
        } else {
            Log.e(SdkConstants.TAG, "initZySdk 3");
            GDTADManager.getInstance().initWith(activity.getApplicationContext(), "YOUR_GDT_APP_ID");
            Log.e(SdkConstants.TAG, "initZySdk 4");
        }

    }

    /**
     * Instance method exposed to JS. It turns RewardVideoListener events into fastjson messages on
     * the JS callback: "200" show, "210" reward, "230" video complete, "220" close, "300" error.
     * invokeAndKeepAlive is used so the same callback can fire several times in one ad session.
     */
    @JSMethod
    public void showZyReward(Activity activity, JSCallback callback) {
        Log.e(SdkConstants.TAG, "dexFunc IN 1");

        // rewardVideoADInit builds rewardVideoAD and wires this listener behind its own. That
        // internal listener calls showAD once the video is cached, so this method only has to
        // start the load.
        rewardVideoADInit(activity, new RewardVideoListener() {
            @Override
            public void onADLoad() {
                Log.i(SdkConstants.TAG, "onADLoad");
            }

            @Override
            public void onVideoCached() {
                Log.i(SdkConstants.TAG, "onVideoCached");
            }

            @Override
            public void onADShow() {
                // A null callback is allowed; the event is then only logged.
                if (callback != null) {
                    try {
                        com.alibaba.fastjson.JSONObject jo = new com.alibaba.fastjson.JSONObject();
                        jo.put("code", "200");
                        jo.put("msg", "onADShow");
                        callback.invokeAndKeepAlive(jo);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                Log.i(SdkConstants.TAG, "onADShow");
            }

            @Override
            public void onADExpose() {
                Log.i(SdkConstants.TAG, "onADExpose");
            }

            @Override
            public void onReward() {
                if (callback != null) {
                    try {
                        com.alibaba.fastjson.JSONObject jo = new com.alibaba.fastjson.JSONObject();
                        jo.put("code", "210");
                        jo.put("msg", "onReward");
                        callback.invokeAndKeepAlive(jo);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                Log.i(SdkConstants.TAG, "onReward");
            }

            @Override
            public void onADClick() {
                Log.i(SdkConstants.TAG, "onADClick");
            }

            @Override
            public void onVideoComplete() {
                if (callback != null) {
                    try {
                        com.alibaba.fastjson.JSONObject jo = new com.alibaba.fastjson.JSONObject();
                        jo.put("code", "230");
                        jo.put("msg", "onVideoComplete");
                        callback.invokeAndKeepAlive(jo);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                Log.i(SdkConstants.TAG, "onVideoComplete");
            }

            @Override
            public void onADClose() {
                if (callback != null) {
                    try {
                        com.alibaba.fastjson.JSONObject jo = new com.alibaba.fastjson.JSONObject();
                        jo.put("code", "220");
                        jo.put("msg", "onADClose");
                        callback.invokeAndKeepAlive(jo);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                Log.i(SdkConstants.TAG, "onADClose");
            }

            // The SDK code and message are joined with an underscore, so code 5 with message "x"
            // reaches JS as msg "5_x" under code "300".
            @Override
            public void onError(int code, String message) {
                if (callback != null) {
                    try {
                        com.alibaba.fastjson.JSONObject jo = new com.alibaba.fastjson.JSONObject();
                        jo.put("code", "300");
                        jo.put("msg", code + "_" + message);
                        callback.invokeAndKeepAlive(jo);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                Log.i(SdkConstants.TAG, "onError code = " + code + " msg = " + message);
            }
        });

        // rewardVideoADInit assigns a new RewardVideoAD just before this check. Loading starts the
        // chain onADLoad, onVideoCached and then showAD.
        if (rewardVideoAD != null) {
            rewardVideoAD.loadAD();
        } else {
            Log.e(SdkConstants.TAG, "dexFunc not load");
        }

    }

    /**
     * Fetches a splash ad for the given placement into container, passing the caller's skip view
     * and listener straight to the SDK.
     */
    public static void showSplash(Activity activity, ViewGroup container, View skipView, String pos, SplashADListener listener) {
        SplashAD splashAD = new SplashAD(activity, skipView, pos, listener, 0);
        splashAD.fetchAndShowIn(container);
    }

    /**
     * Same as the overload above without a skip view; the placement is the debug or release splash
     * id chosen by the debug flag.
     */
    public static void showSplash(Activity activity, ViewGroup container, SplashADListener listener) {

        SplashAD splashAD;
        if (Utils.getIsDebug()) {
            splashAD = new SplashAD(activity, "8863364436303842593", listener, 0);
        } else {
            splashAD = new SplashAD(activity, "4071849845491210", listener, 0);
        }
        splashAD.fetchAndShowIn(container);
    }

    /**
     * Shows a splash in frameLayout. Only three SDK events reach the ZySplashListener: dismissal,
     * no-ad and exposure; the rest are logged.
     */
    public static void showZySplashActivity(Activity activity, FrameLayout frameLayout, ZySplashListener listener) {
        String splashID;
        if (Utils.getIsDebug()) {
            splashID = "8863364436303842593";
        } else {
            splashID = "4071849845491210";
        }
        Log.e(SdkConstants.TAG, "splashId = " + splashID);
        SplashAD splashAD = new SplashAD(activity, splashID, new SplashADListener() {
            @Override
            public void onADDismissed() {
                Log.i(SdkConstants.TAG, "onADDismissed");
                listener.onADDismissed();
            }

            @Override
            public void onNoAD(AdError adError) {
                // No-ad is reported with the fixed code 300 and the text "errorCode_errorMsg".
                listener.onNoAD(300, adError.getErrorCode() + "_" + adError.getErrorMsg());
                Log.i(SdkConstants.TAG, "onNoAD adError = " + adError);
            }

            @Override
            public void onADPresent() {
                Log.i(SdkConstants.TAG, "onADPresent");
            }

            @Override
            public void onADClicked() {
                Log.i(SdkConstants.TAG, "onADClicked");
            }

            @Override
            public void onADTick(long l) {
                Log.i(SdkConstants.TAG, "onADTick");
            }

            @Override
            public void onADExposure() {
                Log.i(SdkConstants.TAG, "onADExposure");
                listener.onADExposure();
            }

            @Override
            public void onADLoaded(long l) {
                Log.i(SdkConstants.TAG, "onADLoaded");
            }
        }, 0);
        splashAD.fetchAndShowIn(frameLayout);
    }

    /**
     * Builds the reward ad, then loads it. Showing is not done here; the internal listener calls
     * showAD in onVideoCached.
     */
    public static void showRewardVideo(Activity activity, RewardVideoListener listener) {
        rewardVideoADInit(activity, listener);
        rewardVideoAD.loadAD();
    }

    /**
     * Prepares one reward load. It resets the shared bookkeeping, picks the app and reward
     * placement ids, builds adId and creates the ad. Its listener records eventString, sends show
     * and reward reports, and forwards every event to the caller. On a load error it reports the
     * error to the server; a reply status of 1 triggers one retry on a fallback placement, and any
     * other outcome forwards the error to the caller.
     */
    private static void rewardVideoADInit(Activity activity, RewardVideoListener listener) {
        // Clears the previous ad and event state first, so getEventString and getEvent never
        // describe an earlier load.
        rewardVideoAD = null;
        eventString = "";
        event = 0;

        if (Utils.getIsDebug()) {
            rewardId = "6040295592058680";
            appId = "YOUR_GDT_DEBUG_APP_ID";
        } else {
            rewardId = "4021943805693235";
            appId = "YOUR_GDT_APP_ID";
        }
        // Taken before adId is built so the id and the later report timestamps match.
        currentTime = String.valueOf(System.currentTimeMillis());
        Log.e(SdkConstants.TAG, "loadRewardVideo pos = " + rewardId);
        adId = Utils.createAdId(mUserId, appId, rewardId, currentTime);
        rewardVideoAD = new RewardVideoAD(activity, rewardId, new RewardVideoADListener() {
            @Override
            public void onADLoad() {
                eventString = "onADLoad";
                // isNeedChange goes back to false whenever an ad loads, and becomes true only when
                // the fallback load also fails.
                isNeedChange = false;
                listener.onADLoad();
            }

            @Override
            public void onVideoCached() {
                eventString = "onVideoCached";
                listener.onVideoCached();
                // Showing right after caching means callers only ever load; the show follows on
                // its own.
                rewardVideoAD.showAD();
            }

            @Override
            public void onADShow() {
                eventString = "onADShow";
                listener.onADShow();
                // Sends a show report tagged "_0" with the load's timestamp; the returned status
                // object is not used.
                updateInfo(activity.getApplicationContext(), adId + "_0", currentTime);
            }

            @Override
            public void onADExpose() {
                eventString = "onADExpose";
                listener.onADExpose();
            }

            @Override
            public void onReward() {
                eventString = "onReward";
                // Sets event to 3 before notifying the caller, so a getEvent call made from inside
                // listener.onReward already returns 3.
                event = 3;
                listener.onReward();
                updateInfo(activity.getApplicationContext(), adId + "_3", currentTime);
            }

            @Override
            public void onADClick() {
                eventString = "onADClick";
                listener.onADClick();
            }

            @Override
            public void onVideoComplete() {
                eventString = "onVideoComplete";
                listener.onVideoComplete();
            }

            @Override
            public void onADClose() {
                // The caller is notified before eventString becomes "onADClose", so getEventString
                // read inside the caller's onADClose still returns the previous event.
                listener.onADClose();
                eventString = "onADClose";
            }

            @Override
            public void onError(AdError adError) {
                // Drops the failed ad at once. If the server requests a retry, a new ad takes this
                // field.
                rewardVideoAD = null;
                Log.e(SdkConstants.TAG, "AdError = " + adError.getErrorMsg());
                String msg = adError.getErrorMsg();
                int code = adError.getErrorCode();

                // The reward code goes back to 0 whenever the first load fails.
                event = 0;

                // The error text is tagged "1th" to mark the first attempt. With code 5 and
                // message "x", the text is "1th adError code = 5 msg = x".
                errorParams = HttpUtils.getHttpParams(activity.getApplicationContext(), adId, mUserId, rewardId, "1th" + " adError code = " + code + " msg = " + msg);
                new HttpUtils().sendError(errorParams, new ZyHttpCallback() {
                    @Override
                    public void onSuccessed(JSONObject jsonObject) {
                        Log.e(SdkConstants.TAG, "sendError 1 onSuccessed = " + jsonObject.toString());

                        // A reply without a readable integer "status" counts as 0, which skips the
                        // retry and hands the original error to the caller.
                        int status;
                        try {
                            status = jsonObject.getInt("status");
                        } catch (org.json.JSONException e) {
                            e.printStackTrace();
                            status = 0;
                        }

                        // status 1: retry with the fallback reward placement
                        if (status == 1) {
                            // The fallback placement is the same string the debug branch uses, so
                            // in a debug build the retry asks the same placement again. adId and
                            // currentTime are not rebuilt, so retry reports keep the first
                            // attempt's ids.
                            rewardId = "6040295592058680";
                            Log.e(SdkConstants.TAG, "RewardVideoAD seconds");
                            // This listener mirrors the first one, except that its onError retries
                            // no further: it forwards the error to the caller and sends a "2th"
                            // error report.
                            rewardVideoAD = new RewardVideoAD(activity, rewardId, new RewardVideoADListener() {
                                @Override
                                public void onADLoad() {
                                    eventString = "onADLoad";
                                    isNeedChange = false;
                                    listener.onADLoad();
                                }

                                @Override
                                public void onVideoCached() {
                                    eventString = "onVideoCached";
                                    listener.onVideoCached();
                                    rewardVideoAD.showAD();
                                }

                                @Override
                                public void onADShow() {
                                    eventString = "onADShow";
                                    listener.onADShow();
                                    updateInfo(activity.getApplicationContext(), adId + "_0", currentTime);
                                }

                                @Override
                                public void onADExpose() {
                                    eventString = "onADExpose";
                                    listener.onADExpose();
                                }

                                @Override
                                public void onReward() {
                                    eventString = "onReward";
                                    event = 3;
                                    listener.onReward();
                                    updateInfo(activity.getApplicationContext(), adId + "_3", currentTime);
                                }

                                @Override
                                public void onADClick() {
                                    eventString = "onADClick";
                                    listener.onADClick();
                                }

                                @Override
                                public void onVideoComplete() {
                                    eventString = "onVideoComplete";
                                    listener.onVideoComplete();
                                }

                                @Override
                                public void onADClose() {
                                    eventString = "onADClose";
                                    listener.onADClose();
                                }

                                @Override
                                public void onError(AdError adError) {
                                    int code = adError.getErrorCode();
                                    String message = adError.getErrorMsg();
                                    rewardVideoAD = null;
                                    errorParams = HttpUtils.getHttpParams(activity.getApplicationContext(), adId, mUserId, rewardId, "2th" + " adError code = " + code + " msg = " + message);
                                    // The caller hears of the failure before the second report is
                                    // sent, and the report's outcome is only logged.
                                    listener.onError(code, message);
                                    eventString = "onError";
                                    isNeedChange = true;
                                    Log.e(SdkConstants.TAG, "AdError seconds = " + adError.getErrorMsg());
                                    new HttpUtils().sendError(errorParams, new ZyHttpCallback() {
                                        @Override
                                        public void onSuccessed(JSONObject jsonObject) {
                                            Log.e(SdkConstants.TAG, "sendError 2 onSuccessed = " + jsonObject.toString());
                                        }

                                        @Override
                                        public void onFailed(String code, String msg) {
                                            Log.e(SdkConstants.TAG, "sendError 2 onFailed code = " + code + " msg = " + msg);
                                        }
                                    });
                                }
                            });
                            // Retry loading; a success runs the same cache, show and report path
                            // as the first attempt.
                            rewardVideoAD.loadAD();
                        } else {
                            // Any status other than 1 gives up and forwards the first load's
                            // original code and message.
                            int code = adError.getErrorCode();
                            String message = adError.getErrorMsg();
                            listener.onError(code, message);
                        }

                    }

                    // When the error report itself fails, the caller's listener gets the load's
                    // error as it is.
                    @Override
                    public void onFailed(String code, String msg) {
                        Log.e(SdkConstants.TAG, "sendError 1 onFailed code = " + code + " msg = " + msg);
                        listener.onError(adError.getErrorCode(), adError.getErrorMsg());
                    }
                });
            }
        });
    }

    private static boolean isNeedChange = false;

    /**
     * Replaces any earlier banner and returns the new view at once, before its ad has arrived; the
     * caller must add it to a layout. Results come later through the listener: no-ad as code 300
     * with "code_msg", plus exposure and close.
     */
    public static FrameLayout getZyBannerView(Activity activity, ZyBannerListener listener) {
        Log.i(SdkConstants.TAG, "getZyBannerView 1");
        if (bv != null) {
            // Destroys the old banner before the field is overwritten, so only one banner is held
            // at a time.
            bv.destroy();
            Log.i(SdkConstants.TAG, "getZyBannerView bv.destroy");
        }
        Log.i(SdkConstants.TAG, "getZyBannerView 2");
        String bannerID;
        if (Utils.getIsDebug()) {
            bannerID = "5021039901221649";
        } else {
            bannerID = "8051448815990298";
        }
        Log.i(SdkConstants.TAG, "getZyBannerView bannerId = " + bannerID);
        bv = new UnifiedBannerView(activity, bannerID, new UnifiedBannerADListener() {
            @Override
            public void onADReceive() {
                Log.i(SdkConstants.TAG, "onADReceive");
            }

            @Override
            public void onNoAD(AdError error) {
                Log.i(SdkConstants.TAG, "onNoAD " + error.toString());
                listener.onNoAD(300, error.getErrorCode() + "_" + error.getErrorMsg());

            }

            @Override
            public void onADExposure() {
                Log.i(SdkConstants.TAG, "onADExposure");
                listener.onADExposure();
            }

            @Override
            public void onADClosed() {
                Log.i(SdkConstants.TAG, "onADClosed");
                listener.onADClosed();
            }

            @Override
            public void onADClicked() {
                Log.i(SdkConstants.TAG, "onADClicked");
            }

            @Override
            public void onADLeftApplication() {
                Log.i(SdkConstants.TAG, "onADLeftApplication");
            }

            @Override
            public void onADOpenOverlay() {
                Log.i(SdkConstants.TAG, "onADOpenOverlay");
            }

            @Override
            public void onADCloseOverlay() {
                Log.i(SdkConstants.TAG, "onADCloseOverlay");
            }
        });
        Log.i(SdkConstants.TAG, "getZyBannerView 3");
        if (bv != null) {
            Log.i(SdkConstants.TAG, "getZyBannerView bv.loadAD");
            // Loading starts before the view is returned, so the caller may attach it while the
            // request is still running.
            bv.loadAD();
        }
        Log.i(SdkConstants.TAG, "getZyBannerView over");
        return bv;
    }

    /**
     * Requests one native express ad for a full-width, auto-height slot. When it loads, the
     * previous view is destroyed and the new one rendered, then handed to the listener together
     * with its sizes. Unlike addNativeAd, this method does not attach the view anywhere; the
     * listener must add it.
     */
    public static void getZyNativeAd(Activity activity, ZyNativeListener listener) {
        //渲染自定义模板广告
        String nativePos;
        if (Utils.getIsDebug()) {
            nativePos = "9070794410575004";
        } else {
            nativePos = "1091145873107972";
        }

        // A null activity is only logged; the method still goes on to create the loader with it.
        if (activity == null) {
            Log.e(SdkConstants.TAG, "activity is null");
        } else {
            Log.e(SdkConstants.TAG, "activity ok");
        }
        //广告处理类
        mNativeExpressAD = new NativeExpressAD(activity, new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT), nativePos, new NativeExpressAD.NativeExpressADListener() {
            @Override
            public void onNoAD(AdError adError) {
                Log.i(SdkConstants.TAG, "onNoAD code = " + adError.getErrorCode() + " msg = " + adError.getErrorMsg());
                // No-ad reaches the listener with the fixed code 300 and the text "code = X msg =
                // Y".
                listener.onNoAD(300, "code = " + adError.getErrorCode() + " msg = " + adError.getErrorMsg());
            }

            @Override
            public void onADLoaded(List<NativeExpressADView> list) {
                // Destroys the view from an earlier load before the field is reassigned, so only
                // the newest native view is held.
                if (nativeExpressADView != null) {
                    nativeExpressADView.destroy();
                }

                Log.e(SdkConstants.TAG, "onADLoaded adList " + list.size());
                // loadAD(1) below asks for one ad, so the first element is the one used.
                nativeExpressADView = list.get(0);
                nativeExpressADView.render();
                //标准宽度
                nativeExpressADView.getWidth();
                //标准高度
                nativeExpressADView.getHeight();
                //实际宽度
                nativeExpressADView.getMeasuredWidth();
                //实际高度
                nativeExpressADView.getMeasuredHeight();

                listener.onADLoad(nativeExpressADView);
                // Sends the layout and measured sizes read right after render(), in the order
                // width, height, measured width, measured height.
                listener.onADSize(nativeExpressADView.getWidth(), nativeExpressADView.getHeight(), nativeExpressADView.getMeasuredWidth(), nativeExpressADView.getMeasuredHeight());

                // The media listener is attached only for video ads; its callbacks only log, using
                // getVideoInfo for player state.
                if (nativeExpressADView.getBoundData().getAdPatternType() == AdPatternType.NATIVE_VIDEO) {
                    // 对视频进行监听，不感兴趣可忽略
                    nativeExpressADView.setMediaListener(new NativeExpressMediaListener() {
                        @Override
                        public void onVideoInit(NativeExpressADView view) {
                            Log.i(SdkConstants.TAG, "onVideoInit: " + getVideoInfo(
                                    (AdData.VideoPlayer) view.getBoundData().getProperty(AdData.VideoPlayer.class)));
                        }

                        @Override
                        public void onVideoLoading(NativeExpressADView view) {
                            Log.i(SdkConstants.TAG, "onVideoLoading");
                        }

                        @Override
                        public void onVideoReady(NativeExpressADView view, long videoDuration) {
                            Log.i(SdkConstants.TAG, "onVideoReady");
                        }

                        @Override
                        public void onVideoStart(NativeExpressADView view) {
                            Log.i(SdkConstants.TAG, "onVideoStart: " + getVideoInfo(
                                    (AdData.VideoPlayer) view.getBoundData().getProperty(AdData.VideoPlayer.class)));
                        }

                        @Override
                        public void onVideoPause(NativeExpressADView view) {
                            Log.i(SdkConstants.TAG, "onVideoPause: " + getVideoInfo(
                                    (AdData.VideoPlayer) view.getBoundData().getProperty(AdData.VideoPlayer.class)));
                        }

                        @Override
                        public void onVideoComplete(NativeExpressADView view) {
                            Log.i(SdkConstants.TAG, "onVideoComplete: " + getVideoInfo(
                                    (AdData.VideoPlayer) view.getBoundData().getProperty(AdData.VideoPlayer.class)));
                        }

                        @Override
                        public void onVideoCached(NativeExpressADView view) {
                            Log.i(SdkConstants.TAG, "onVideoCached");
                        }

                        @Override
                        public void onVideoError(NativeExpressADView view, AdError error) {
                            Log.i(SdkConstants.TAG, "onVideoError");
                        }

                        @Override
                        public void onVideoPageOpen(NativeExpressADView nativeExpressADView) {
                            Log.i(SdkConstants.TAG, "onVideoPageOpen");
                        }

                        @Override
                        public void onVideoPageClose(NativeExpressADView nativeExpressADView) {
                            Log.i(SdkConstants.TAG, "onVideoPageClose");
                        }
                    });
                }
            }

            @Override
            public void onRenderFail(NativeExpressADView adView) {
                Log.i(SdkConstants.TAG, "onRenderFail");
            }

            @Override
            public void onRenderSuccess(NativeExpressADView adView) {
                Log.i(SdkConstants.TAG, "onRenderSuccess");
            }

            @Override
            public void onADExposure(NativeExpressADView adView) {
                Log.i(SdkConstants.TAG, "onADReceive");
                // Of the ad events, only exposure and close reach the listener; the rest are
                // logged.
                listener.onADExposure();
            }

            @Override
            public void onADClicked(NativeExpressADView adView) {
                Log.i(SdkConstants.TAG, "onADReceive");
            }

            @Override
            public void onADClosed(NativeExpressADView adView) {
                Log.i(SdkConstants.TAG, "onADReceive");
                listener.onADClosed();
            }

            @Override
            public void onADLeftApplication(NativeExpressADView adView) {
                Log.i(SdkConstants.TAG, "onADReceive");
            }

            @Override
            public void onADOpenOverlay(NativeExpressADView adView) {
                Log.i(SdkConstants.TAG, "onADOpenOverlay");
            }

            @Override
            public void onADCloseOverlay(NativeExpressADView adView) {
                Log.i(SdkConstants.TAG, "onADReceive");
            }

        });
        Log.e(SdkConstants.TAG, "getZyNativeAd 3");
        // Sets autoplay and limits video length to between 5 and 10, both set before the load
        // request below so that they apply to it.
        mNativeExpressAD.setVideoPlayPolicy(VideoOption.VideoPlayPolicy.AUTO);
        Log.e(SdkConstants.TAG, "getZyNativeAd 4");
        mNativeExpressAD.setMinVideoDuration(5);
        mNativeExpressAD.setMaxVideoDuration(10);
        Log.e(SdkConstants.TAG, "getZyNativeAd 5");
        // Video autoplays on Wi-Fi only, and muted.
        VideoOption videoOption = new VideoOption.Builder()
                .setAutoPlayPolicy(VideoOption.AutoPlayPolicy.WIFI) // WIFI 情况下自动播放
                .setAutoPlayMuted(true) // 自动播放时为静音
                .build();
        mNativeExpressAD.setVideoOption(videoOption);
        Log.e(SdkConstants.TAG, "getZyNativeAd 6");
        // Starts the request for exactly one ad; results arrive through the listener above.
        mNativeExpressAD.loadAD(1);
    }

    /**
     * Loads one native express ad into container and forwards every ad and video event to
     * NativeAdCallback, with error codes and messages passed through unchanged. The loaded view
     * replaces whatever container held before, and the previous native view is destroyed.
     */
    public static void addNativeAd(Activity activity, ViewGroup container, boolean isFullWidth, NativeAdCallback callback) {
        //渲染自定义模板广告
        String nativePos;
        if (Utils.getIsDebug()) {
            nativePos = "9070794410575004";
        } else {
            nativePos = "1091145873107972";
        }

        //广告处理类
        mNativeExpressAD = new NativeExpressAD(activity, new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT), nativePos, new NativeExpressAD.NativeExpressADListener() {
            @Override
            public void onNoAD(AdError adError) {
                // The SDK's own error code is passed on here, not the fixed 300 used by
                // getZyNativeAd.
                callback.onNoAD(adError.getErrorCode(), adError.getErrorMsg());
            }

            @Override
            public void onADLoaded(List<NativeExpressADView> list) {

                if (nativeExpressADView != null) {
                    nativeExpressADView.destroy();
                }

                nativeExpressADView = list.get(0);
                // The video listener is attached before render() so video callbacks from rendering
                // are not missed.
                if (nativeExpressADView.getBoundData().getAdPatternType() == AdPatternType.NATIVE_VIDEO) {
                    // 对视频进行监听，不感兴趣可忽略
                    nativeExpressADView.setMediaListener(new NativeExpressMediaListener() {
                        @Override
                        public void onVideoInit(NativeExpressADView view) {
                            Log.i(SdkConstants.TAG, "onVideoInit: " + getVideoInfo(
                                    (AdData.VideoPlayer) view.getBoundData().getProperty(AdData.VideoPlayer.class)));
                            callback.onVideoInit();
                        }

                        @Override
                        public void onVideoLoading(NativeExpressADView view) {
                            Log.i(SdkConstants.TAG, "onVideoLoading");
                            callback.onVideoLoading();
                        }

                        @Override
                        public void onVideoReady(NativeExpressADView view, long videoDuration) {
                            Log.i(SdkConstants.TAG, "onVideoReady");
                            callback.onVideoReady(videoDuration);
                        }

                        @Override
                        public void onVideoStart(NativeExpressADView view) {
                            Log.i(SdkConstants.TAG, "onVideoStart: " + getVideoInfo(
                                    (AdData.VideoPlayer) view.getBoundData().getProperty(AdData.VideoPlayer.class)));
                            callback.onVideoStart();
                        }

                        @Override
                        public void onVideoPause(NativeExpressADView view) {
                            Log.i(SdkConstants.TAG, "onVideoPause: " + getVideoInfo(
                                    (AdData.VideoPlayer) view.getBoundData().getProperty(AdData.VideoPlayer.class)));
                            callback.onVideoPause();
                        }

                        @Override
                        public void onVideoComplete(NativeExpressADView view) {
                            Log.i(SdkConstants.TAG, "onVideoComplete: " + getVideoInfo(
                                    (AdData.VideoPlayer) view.getBoundData().getProperty(AdData.VideoPlayer.class)));
                            callback.onVideoComplete();
                        }

                        @Override
                        public void onVideoCached(NativeExpressADView view) {
                            callback.onVideoCached();
                        }

                        @Override
                        public void onVideoError(NativeExpressADView view, AdError error) {
                            Log.i(SdkConstants.TAG, "onVideoError");
                            callback.onVideoError(error.getErrorCode(), error.getErrorMsg());
                        }

                        @Override
                        public void onVideoPageOpen(NativeExpressADView nativeExpressADView) {
                            Log.i(SdkConstants.TAG, "onVideoPageOpen");
                            callback.onVideoPageOpen();
                        }

                        @Override
                        public void onVideoPageClose(NativeExpressADView nativeExpressADView) {
                            Log.i(SdkConstants.TAG, "onVideoPageClose");
                            callback.onVideoPageClose();
                        }
                    });
                }

                nativeExpressADView.render();

                // Clears the container so the ad view becomes its only child, then adds the view
                // and tells the callback the ad is loaded.
                if (container.getChildCount() > 0) {
                    container.removeAllViews();
                }
                container.addView(nativeExpressADView);

                callback.onADLoaded();

            }

            @Override
            public void onRenderFail(NativeExpressADView adView) {
                callback.onRenderFail();
            }

            @Override
            public void onRenderSuccess(NativeExpressADView adView) {
                callback.onRenderSuccess();
            }

            @Override
            public void onADExposure(NativeExpressADView adView) {
                callback.onADExposure();
            }

            @Override
            public void onADClicked(NativeExpressADView adView) {
                callback.onADClicked();
            }

            @Override
            public void onADClosed(NativeExpressADView adView) {
                callback.onADClosed();
            }

            @Override
            public void onADLeftApplication(NativeExpressADView adView) {
                callback.onADLeftApplication();
            }

            @Override
            public void onADOpenOverlay(NativeExpressADView adView) {
                callback.onADOpenOverlay();
            }

            @Override
            public void onADCloseOverlay(NativeExpressADView adView) {
                callback.onADCloseOverlay();
            }

        });
        // Same Wi-Fi, muted autoplay options as getZyNativeAd, but no duration limits are set
        // here.
        VideoOption videoOption = new VideoOption.Builder()
                .setAutoPlayPolicy(VideoOption.AutoPlayPolicy.WIFI) // WIFI 情况下自动播放
                .setAutoPlayMuted(true) // 自动播放时为静音
                .build();
        mNativeExpressAD.setVideoOption(videoOption);
        mNativeExpressAD.setVideoPlayPolicy(VideoOption.VideoPlayPolicy.AUTO);
        mNativeExpressAD.loadAD(1);
    }

    /**
     * Formats player state for logs, for example "{state:1,duration:15000,position:0}" with
     * whatever values the player reports. A null player gives null, which string concatenation
     * prints as "null".
     */
    private static String getVideoInfo(AdData.VideoPlayer videoPlayer) {
        if (videoPlayer != null) {
            return "{" + "state:" + videoPlayer.getVideoState() + ",duration:" + videoPlayer.getDuration() + ",position:" + videoPlayer.getCurrentPosition() + "}";
        }
        return null;
    }

    /**
     * Creates a fresh interstitial for the debug or release placement and loads it. The ad shows
     * itself one second after it is received. Only exposure, close and no-ad (as code 300) reach
     * the ZyDialogListener.
     */
    public static void showZyAdDialog(Activity activity, ZyDialogListener listener) {
        String dialogPos;
        if (Utils.getIsDebug()) {
            dialogPos = "4080298282218338";
        } else {
            dialogPos = "6001549805091325";
        }

        iad = getIAD(activity, dialogPos, listener);
        iad.setVideoPlayPolicy(VideoOption.VideoPlayPolicy.AUTO);
        iad.loadAD();
    }

    /**
     * Same flow as showZyAdDialog, but every interstitial and video event is forwarded to
     * DialogADCallback with the SDK's own error codes.
     */
    public static void showAdDialog(Activity activity, DialogADCallback callback) {
        String dialogPos;
        if (Utils.getIsDebug()) {
            dialogPos = "4080298282218338";
        } else {
            dialogPos = "6001549805091325";
        }

        iad = getIAD(activity, dialogPos, callback);
        iad.setVideoPlayPolicy(VideoOption.VideoPlayPolicy.AUTO);
        iad.loadAD();
    }

    //处理弹窗对象
    private static UnifiedInterstitialAD getIAD(Activity activity, String pos, DialogADCallback callback) {
        // Any earlier interstitial is closed and destroyed first, so only one exists at a time.
        // After this block iad is always null, so a new ad is always built.
        if (iad != null) {
            iad.close();
            iad.destroy();
            iad = null;
        }
        if (iad == null) {
            iad = new UnifiedInterstitialAD(activity, pos, new UnifiedInterstitialADListener() {
                @Override
                public void onADReceive() {
                    // Waits one second before showing, posted to the main looper so that the thread
                    // that calls back is not held.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // showAD, the pattern check and the media listener all use the static
                            // iad. They act on whatever instance that field holds when the
                            // one-second delay ends.
                            showAD();
                            // The callback hears onADReceive only after show() has been called on
                            // the main thread.
                            callback.onADReceive();
                            // The media listener is added only for video interstitials, once the
                            // ad is already showing.
                            if (iad.getAdPatternType() == AdPatternType.NATIVE_VIDEO) {
                                //获取媒体广告对象特有功能监听
                                iad.setMediaListener(new UnifiedInterstitialMediaListener() {
                                    @Override
                                    public void onVideoInit() {
                                        callback.onVideoInit();
                                    }

                                    @Override
                                    public void onVideoLoading() {
                                        callback.onVideoLoading();
                                    }

                                    @Override
                                    public void onVideoReady(long l) {
                                        callback.onVideoReady(l);
                                    }

                                    @Override
                                    public void onVideoStart() {
                                        callback.onVideoStart();
                                    }

                                    @Override
                                    public void onVideoPause() {
                                        callback.onVideoPause();
                                    }

                                    @Override
                                    public void onVideoComplete() {
                                        callback.onVideoComplete();
                                    }

                                    @Override
                                    public void onVideoError(AdError adError) {
                                        callback.onVideoError(adError.getErrorCode(), adError.getErrorMsg());
                                    }

                                    @Override
                                    public void onVideoPageOpen() {
                                        callback.onVideoPageOpen();
                                    }

                                    @Override
                                    public void onVideoPageClose() {
                                        callback.onVideoPageClose();
                                    }

                                });
                            }
                        }
                    }, 1000);
                }

                @Override
                public void onADExposure() {
                    callback.onADExposure();
                }

                @Override
                public void onADClicked() {
                    callback.onADClicked();
                }

                @Override
                public void onADClosed() {
                    // Closes the ad on the SDK's closed event before telling the caller; the
                    // instance is not destroyed until the next request.
                    if (iad != null) {
                        iad.close();
                    }
                    callback.onADClosed();
                }

                @Override
                public void onNoAD(AdError adError) {
                    callback.onNoAD(adError.getErrorCode(), adError.getErrorMsg());
                }

                @Override
                public void onADLeftApplication() {
                    callback.onADLeftApplication();
                }

                @Override
                public void onADOpened() {
                    callback.onADOpened();
                }

                @Override
                public void onVideoCached() {
                }
            });
        }

        return iad;
    }

    /**
     * Same lifecycle as the DialogADCallback overload: destroy the previous ad, build a new one,
     * and show it one second after it is received. Video events are only logged, and only
     * exposure, close and no-ad are forwarded.
     */
    private static UnifiedInterstitialAD getIAD(Activity activity, String pos, ZyDialogListener listener) {
        if (iad != null) {
            iad.close();
            iad.destroy();
            iad = null;
        }
        Log.e(SdkConstants.TAG, "dialog pos = " + pos);
        if (iad == null) {
            iad = new UnifiedInterstitialAD(activity, pos, new UnifiedInterstitialADListener() {
                @Override
                public void onADReceive() {
                    // Waits one second before showing, posted to the main looper so that the thread
                    // that calls back is not held.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Shows whatever iad holds when the delay ends; the listener hears
                            // nothing about the show itself.
                            showAD();
                            Log.i(SdkConstants.TAG, "onADReceive");
                            if (iad.getAdPatternType() == AdPatternType.NATIVE_VIDEO) {
                                //获取媒体广告对象特有功能监听
                                iad.setMediaListener(new UnifiedInterstitialMediaListener() {
                                    @Override
                                    public void onVideoInit() {
                                        Log.i(SdkConstants.TAG, "onVideoInit");
                                    }

                                    @Override
                                    public void onVideoLoading() {
                                        Log.i(SdkConstants.TAG, "onVideoLoading");
                                    }

                                    @Override
                                    public void onVideoReady(long l) {
                                        Log.i(SdkConstants.TAG, "onVideoReady");
                                    }

                                    @Override
                                    public void onVideoStart() {
                                        Log.i(SdkConstants.TAG, "onVideoStart");
                                    }

                                    @Override
                                    public void onVideoPause() {
                                        Log.i(SdkConstants.TAG, "onVideoPause");
                                    }

                                    @Override
                                    public void onVideoComplete() {
                                        Log.i(SdkConstants.TAG, "onVideoComplete");
                                    }

                                    @Override
                                    public void onVideoError(AdError adError) {
                                        Log.i(SdkConstants.TAG, "onVideoError code = " + adError.getErrorCode() + " msg = " + adError.getErrorMsg());
                                    }

                                    @Override
                                    public void onVideoPageOpen() {
                                        Log.i(SdkConstants.TAG, "onVideoPageOpen");
                                    }

                                    @Override
                                    public void onVideoPageClose() {
                                        Log.i(SdkConstants.TAG, "onVideoPageClose");
                                    }

                                });
                            }
                        }
                    }, 1000);
                }

                @Override
                public void onADExposure() {
                    Log.i(SdkConstants.TAG, "onADExposure");
                    listener.onADExposure();
                }

                @Override
                public void onADClicked() {
                    Log.i(SdkConstants.TAG, "onADClicked");
                }

                @Override
                public void onADClosed() {
                    if (iad != null) {
                        iad.close();
                    }
                    Log.i(SdkConstants.TAG, "onADClosed");
                    listener.onADClosed();
                }

                @Override
                public void onNoAD(AdError adError) {
                    Log.i(SdkConstants.TAG, "onNoAD code = " + adError.getErrorCode() + " msg = " + adError.getErrorMsg());
                    // No-ad is sent with the fixed code 300 and the SDK code and message folded
                    // into the text.
                    listener.onNoAD(300, "code = " + adError.getErrorCode() + " msg = " + adError.getErrorMsg());
                }

                @Override
                public void onADLeftApplication() {
                    Log.i(SdkConstants.TAG, "onADLeftApplication");
                }

                @Override
                public void onADOpened() {
                    Log.i(SdkConstants.TAG, "onADOpened");
                }

                @Override
                public void onVideoCached() {
                    Log.i(SdkConstants.TAG, "onVideoCached");
                }
            });
        }
        return iad;
    }

    // 处理弹窗
    private static void showAD() {
        // Shows the held interstitial. The null branch only logs, and covers a call made after the
        // field was cleared.
        if (iad != null) {
            iad.show();
        } else {
            Log.e(SdkConstants.TAG, "UnifiedInterstitialAD 请加载广告后再进行展示 ！");
        }
    }

    private static void showAsPopup() {
        // Same guard as showAD, but shows the ad through showAsPopupWindow.
        if (iad != null) {
            iad.showAsPopupWindow();
        } else {
            Log.e(SdkConstants.TAG, "UnifiedInterstitialAD 请加载广告后再进行展示 ！");
        }
    }

    public static String getUid() {
        // Returns the user id used in reward ids and error reports, "" unless set elsewhere.
        return mUserId;
    }

    public static String getRewardId() {
        // Returns the placement of the latest reward load, which is the fallback id after a
        // status-1 retry.
        return rewardId;
    }

    public static String getEventString() {
        // Last reward callback name, "" right after rewardVideoADInit and "onError" after the
        // fallback fails.
        return eventString;
    }

    public static int getEvent() {
        // 3 once a reward was granted in the current load, otherwise 0.
        return event;
    }

    /**
     * Reports a reward event to Utils.getUpdateStatus. eventAdId already carries the event suffix,
     * for example "A_3"; the reward callbacks ignore the returned status object.
     */
    private static JSONObject updateInfo(Context context, String eventAdId, String timestamp) {
        return Utils.getUpdateStatus(context, eventAdId, timestamp);
    }

    /**
     * Variant that passes the event code separately and hands the arguments to
     * Utils.getUpdateStatus with the event first.
     */
    private static JSONObject updateInfo(Context context, String adId, String timestamp, int event) {
        return Utils.getUpdateStatus(context, event, adId, timestamp);
    }
}
