/*
 * Gathers app, OS and device details, packs them into a stats request for HttpUtils and into a
 * JSON record, and picks ad position ids from SdkConstants according to a static debug flag. All
 * state is static, and each getUpdateStatus call overwrites the shared fields without locking, so
 * calls from two threads can mix values. The unit id, uid and event come from YHFGdtApi at the
 * moment of each call.
 */
package com.solsarex.yhfgdtad;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.qq.e.comm.util.Md5Util;

import org.json.JSONException;
import org.json.JSONObject;

public class Utils {
    /**
     * 统计字段：
     * appVersion：app版本
     * osVersion: 系统版本
     * osType: 系统平台
     * uid：用户id
     * type：请求接口类型
     * unitId：广告id
     */
    private static String appId = "";
    /**
     * getUpdateStatus rewrites this on every call; osType and type are never assigned here, so
     * they keep their initial values.
     */
    private static String appVersion = "";
    private static String osVersion = "";
    private static String osType = "android";
    private static String uid = "";
    private static String type = "reward_video";
    private static String unitId = "";
    private static int event = -1;
    private static String eventString = "";
    private static String id = "ZyAD";
    private static long time = 0;

    private static String httpParams = "";

    /**
     * PackageInfo.getLongVersionCode exists only from API level 28.
     */
    private static long getAppVersionCode(Context context){
        return getPackageInfo(context).getLongVersionCode();
    }

    public static String getAppVersionName(Context context){
        return getPackageInfo(context).versionName;
    }

    /**
     * Returns null when the lookup throws; the version methods above use the result without a
     * check, so a failed lookup ends in NullPointerException.
     */
    private static PackageInfo getPackageInfo(Context context){
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static int getOSVersionCode(){
        return Build.VERSION.SDK_INT;
    }


    /**
     * Returns the JSON record at once, while the same values go out as a form POST on a background
     * thread whose result is only logged. The event sent comes from YHFGdtApi.getEvent(), and
     * appId switches to DEMO_APP_ID in debug mode.
     */
    public static JSONObject getUpdateStatus(Context context,String adId,String timeStamp){

        JSONObject item = new JSONObject();
        appVersion = getAppVersionName(context);
        osVersion = String.valueOf(getOSVersionCode());

        unitId = YHFGdtApi.getRewardId();
        uid = YHFGdtApi.getUid();
        eventString = YHFGdtApi.getEventString();

        appId = SdkConstants.APP_ID;
        if(getIsDebug()){
            appId = SdkConstants.DEMO_APP_ID;
        }
        // httpParams is built before the empty-string defaults below are applied, so a null app
        // version or uid reaches URLEncoder.encode unchanged.
        httpParams = HttpUtils.getHttpParams(adId,appId,appVersion,osVersion,osType,uid,type,unitId,String.valueOf(YHFGdtApi.getEvent()),"0",timeStamp);

        try {
            item.put("id",adId);
            item.put("appId",appId);
            appVersion = TextUtils.isEmpty(appVersion) ? "":appVersion;
            item.put("appVersion",appVersion);
            item.put("osVersion",osVersion);
            item.put("osType",osType);
            uid = !TextUtils.isEmpty(uid) ? uid:"";
            item.put("uid",uid);
            item.put("type",type);
            item.put("unitId",unitId);
            item.put("event",YHFGdtApi.getEvent());
            // earn is the number 0.0 in the JSON but the string "0" in the form data.
            item.put("earn",0.0);
            item.put("time",timeStamp);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.sendRequestWithHttpURLConnection(httpParams, new ZyHttpCallback() {
            @Override
            public void onSuccessed(JSONObject data) {
                Log.e(SdkConstants.TAG,"onSuccessed");
            }

            @Override
            public void onFailed(String code, String msg) {
                Log.e(SdkConstants.TAG,"onFailed code = " + code + " msg = " + msg);
            }
        });
        Log.e(SdkConstants.TAG,"getUpdateStatus json = " + item.toString());
        return item;
    }

    /**
     * Builds the same record without sending a request. The JSON's event field comes from the
     * event argument, while httpParams takes YHFGdtApi.getEvent().
     */
    public static JSONObject getUpdateStatus(Context context, int event, String adId, String timeStamp){

        JSONObject item = new JSONObject();
        appVersion = getAppVersionName(context);
        osVersion = String.valueOf(getOSVersionCode());

        unitId = YHFGdtApi.getRewardId();
        uid = YHFGdtApi.getUid();
        eventString = YHFGdtApi.getEventString();

        appId = SdkConstants.APP_ID;
        if(getIsDebug()){
            appId = SdkConstants.DEMO_APP_ID;
        }
        httpParams = HttpUtils.getHttpParams(adId,appId,appVersion,osVersion,osType,uid,type,unitId,String.valueOf(YHFGdtApi.getEvent()),"0",timeStamp);

        try {
            item.put("id",adId);
            item.put("appId",appId);
            appVersion = TextUtils.isEmpty(appVersion) ? "":appVersion;
            item.put("appVersion",appVersion);
            item.put("osVersion",osVersion);
            item.put("osType",osType);
            uid = !TextUtils.isEmpty(uid) ? uid:"";
            item.put("uid",uid);
            item.put("type",type);
            item.put("unitId",unitId);
            item.put("event",event);
            item.put("earn",0.0);
            item.put("time",timeStamp);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e(SdkConstants.TAG,"getUpdateStatus json = " + item.toString());
        return item;
    }



    private static int count = 0;
    /**
     * In debug mode it returns the demo id and leaves count unchanged. Otherwise it increments
     * count, but both parity branches return REWARD_VIDEO_POS_ID, so the result is the same every
     * time.
     */
    public static String getRewardPo(){
        if(getIsDebug()){
            return SdkConstants.DEMO_REWARD_VIDEO_POS_ID;
        }
        count++;
        if(count % 2 == 1){
            return SdkConstants.REWARD_VIDEO_POS_ID;
        }
        return SdkConstants.REWARD_VIDEO_POS_ID;
    }

    /**
     * Outside debug mode it returns REWARD_VIDEO_POS_ID for any oldId, but a null oldId throws
     * NullPointerException from equals first.
     */
    public static String getRewardAnotherPs(String oldId){
        if(getIsDebug()){
            return SdkConstants.DEMO_REWARD_VIDEO_POS_ID;
        }
        if(oldId.equals(SdkConstants.REWARD_VIDEO_POS_ID)){
            return SdkConstants.REWARD_VIDEO_POS_ID;
        }
        return SdkConstants.REWARD_VIDEO_POS_ID;
    }


    private static boolean isDebug = false;
    public static boolean getIsDebug(){
        return isDebug;
    }
    /**
     * Takes a boxed Boolean, so passing null throws NullPointerException on unboxing.
     */
    public static void setIsDebug(Boolean debug){
        isDebug = debug;
    }

    /**
     * The four parts are joined with no separator before hashing, so different splits give the
     * same hash: time "12" with appId "3" hashes the same as time "1" with appId "23".
     */
    public static String createAdId(String time,String appId, String unitId, String type){
        return Md5Util.encode(time + appId + unitId + type);
    }


    /**
     * getDefaultSensor returns null when the device has no light sensor, which gives false.
     */
    private static boolean hasLightSensor(Context context){
        SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
        return sensor != null;
    }

    /**
     * Fields are joined with & and =, except that the first key has spaces around its =. For
     * example, brand X gives a string that begins "DeviceBrand = X&SystemDevice=".
     */
    public static String getDevicesInfo(Context context){
        return "DeviceBrand = " + EquipmentUtil.getDeviceBrand() + "&SystemDevice="
                + EquipmentUtil.getSystemDevice() + "&SystemModel="
                + EquipmentUtil.getSystemModel() + "&hasLightSensor=" + hasLightSensor(context);
    }
}
