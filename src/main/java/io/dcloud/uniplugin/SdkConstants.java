package io.dcloud.uniplugin;

public class SdkConstants {
    public static final String ZY_FILE_SP_NAME="zyFileSpName";
    public static final String ZY_FILE_SP_KEY="zyFileSpKey";
    public static final String ZY_AD_INIT_FUNCTION_NAME="initZySdk";

    public static final String ZY_AD_BANNER_FUNCTION_NAME="getZyBannerView";
    public static final String ZY_AD_NATIVE_FUNCTION_NAME="getZyNativeAd";

    public static final String ZY_AD_DIALOG_FUNCTION_NAME="showZyAdDialog";
    public static final String ZY_AD_SPLASH_FUNCTION_NAME="showZySplashActivity";
    public static final String ZY_AD_REWARD_FUNCTION_NAME="showZyReward";

    public static final String ENTRYCLS="com.solsarex.yhfgdtad.YHFGdtApi";
    public static final String PKG="uni.UNI6B3D555";

    public static final String TAG="ZYUNISDK";



    public static final String APPID="";
    public static final String SPLASH_POS="";
    public static final String BANNER_POS="";
    public static final String NATIVE_POS="";
    public static final String DIALOG_POS="";
    public static final String REWARDVIDEO_POS="";

    public static final String APPID_SECOND="";
    public static final String SPLASH_POS_SECOND="";
    public static final String BANNER_POS_SECOND="";
    public static final String NATIVE_POS_SECOND="";
    public static final String DIALOG_POS_SECOND="";
    public static final String REWARDVIDEO_POS_SECOND="";

    public static final String APPID_DEMO="YOUR_APP_ID";
    public static final String SPLASH_POS_DEMO="YOUR_SPLASH_POS_ID";
    public static final String BANNER_POS_DEMO="";
    public static final String NATIVE_POS_DEMO="YOUR_NATIVE_POS_ID";
    public static final String DIALOG_POS_DEMO="YOUR_DIALOG_POS_ID";
    public static final String REWARDVIDEO_POS_DEMO="YOUR_REWARDVIDEO_POS_ID";
}
