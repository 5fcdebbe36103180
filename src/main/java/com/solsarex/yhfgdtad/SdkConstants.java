/*
 * Holds the log tag used by HttpUtils and Utils, plus the app id and ad position ids. Utils
 * returns the DEMO_ set instead while its debug flag is on. NATIVEAD_POS_HORIZONTAL and
 * NATIVEAD_POS_VERTICAL also share one string.
 */
package com.solsarex.yhfgdtad;

public class SdkConstants {

    /**
     * 日志标签
     */
    public static final String TAG = "YHFGDTSDK";


    // 应用的APPID
    public static final String APP_ID = "YOUR_APP_ID";
    // 闪屏广告的POSITION ID
    public static final String SPLASH_POS_ID = "YOUR_SPLASH_POS_ID";
    /**
     * 激励视频广告的POSITION ID
     */
    public static final String REWARD_VIDEO_POS_ID = "YOUR_REWARD_VIDEO_POS_ID";
    /**
     * Holds the same string as REWARD_VIDEO_POS_ID, so an equals check cannot tell the two apart.
     */
    public static final String REWARD_VIDEO_POS_ID_SEC = "YOUR_REWARD_VIDEO_POS_ID";

    /**
     * 横幅广告
     */
    public static final String BANNER_POS_ID = "YOUR_BANNER_POS_ID";

    /**
     * 对话框广告
     */
    public static final String DIALOG_POS = "YOUR_DIALOG_POS_ID";

    /**
     * 广告翻页横幅
     */
    public static final String NATIVEAD_POS_HORIZONTAL = "YOUR_NATIVE_AD_POS_ID";
    /**
     * 半全屏
     */
    public static final String NATIVEAD_POS_VERTICAL = "YOUR_NATIVE_AD_POS_ID";





    /**
     * demo
     */
    // demo的APPID
    public static final String DEMO_APP_ID = "YOUR_DEMO_APP_ID";
    // demo的闪屏广告的POSITION ID
    public static final String DEMO_SPLASH_POS_ID = "YOUR_DEMO_SPLASH_POS_ID";
    /**
     * 激励视频广告的POSITION ID
     */
    public static final String DEMO_REWARD_VIDEO_POS_ID = "YOUR_DEMO_REWARD_VIDEO_POS_ID";
    /**
     * demo横幅广告
     */
    public static final String DEMO_BANNER_POS_ID = "YOUR_DEMO_BANNER_POS_ID";
    /**
     * demo对话框广告
     */
    public static final String DEMO_DIALOG_POS = "YOUR_DEMO_DIALOG_POS_ID";
    /**
     * demo广告翻页横幅
     */
    public static final String DEMO_NATIVED_AD_POS_ID = "YOUR_DEMO_NATIVE_AD_POS_ID";
}
