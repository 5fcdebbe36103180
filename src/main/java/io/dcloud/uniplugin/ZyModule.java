package io.dcloud.uniplugin;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ZyModule extends WXModule {
    public static Class<?> cls=null;
    public  static Object obj=null;
    public static  JSCallback splashCallback=null;
    String TAG="ZyModule";
    @JSMethod(uiThread = true)
    public void testAsyncFunc(JSONObject options, JSCallback callback) {
        Log.e(TAG,"testAsyncFunc--");

        JSONObject  config=new JSONObject();
        config.put("isDebug","true");
        initFunc(config);
        splash( callback);
        if (callback!=null){
            JSONObject data=new JSONObject();
            data.put("code","success");
            callback.invoke(data);
        }
    }
    @JSMethod(uiThread = true)
    public void testSyncFunc(JSONObject options,JSCallback callback ) {
        Log.e(TAG,"testSyncFunc--");
        splash( callback);

    }
    @JSMethod(uiThread = true)
    public void init(JSONObject options) {
        Log.e(TAG,"init--"+options);
        initFunc(options);

    }
    @JSMethod(uiThread = true)
    public void showSplash(JSCallback callback ) {
        Log.e(TAG,"showSplash--");
        splash( callback);
    }
    @JSMethod(uiThread = true)
    public void showReward( JSCallback callback) {
        Log.e(TAG,"showReward--");
        reward(callback);
    }
    @JSMethod(uiThread = true)
    public void showDialog( JSCallback callback) {
        Log.e(TAG,"showDialog--");
        dialog(callback);
    }
    public static int REQUEST_CODE = 1000;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE && data.hasExtra("respond")) {
            Log.e("ZyModule", "原生页面返回----" + data.getStringExtra("respond"));
        }else{
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
    @JSMethod(uiThread = true)
    public void gotoNativePage() {
        if (mWXSDKInstance!=null&&mWXSDKInstance.getContext() instanceof Activity){
            Activity  activity = (Activity) mWXSDKInstance.getContext();
            Intent intent=new Intent(mWXSDKInstance.getContext(),NativePageActivity.class);
            activity.startActivityForResult(intent,REQUEST_CODE);
        }

    }
    public void initFunc(JSONObject options){
        Log.e(TAG,"initFunc release");
        LoadDexUtils loadDexUtils=new LoadDexUtils();
        boolean isDebug=Boolean.valueOf(options.getString("isDebug"));
        Log.e(TAG,"initFunc isDebug = "+isDebug);
        Activity  activity = (Activity) mWXSDKInstance.getContext();
        try {
            cls=loadDexUtils.loadClass2(activity, SdkConstants.PKG, SdkConstants.ENTRYCLS);
        }catch (Exception e) {
                e.printStackTrace();
            Log.e(TAG,"initFunc ex = "+ e.getMessage());
            return;
        }
             try {
                 obj =  cls.newInstance();
                 Log.e(TAG,"initFunc 4");
                 Method[]	methods=cls.getDeclaredMethods();
                 Log.e(TAG,"initFunc 5");
                 for (Method method:methods) {
                     Log.e(TAG,"INIT method name = "+method.getName());
                     if (method.getName().equals(SdkConstants.ZY_AD_INIT_FUNCTION_NAME)){

                         method.invoke(obj,activity,isDebug);
                         break;
                     }
                 }

             } catch ( IllegalAccessException e) {
                 e.printStackTrace();
                 Log.e(TAG,"initFunc IllegalAccessException = "+e.getMessage());
             } catch (InstantiationException e) {
                 e.printStackTrace();
                 Log.e(TAG,"initFunc InstantiationException = "+e.getMessage());
             } catch (InvocationTargetException e) {
                 Log.e(TAG,"initFunc InvocationTargetException = "+e.getMessage());
                 e.printStackTrace();
             }

    }
    public void dialog( final JSCallback callback){
        Activity  activity = (Activity) mWXSDKInstance.getContext();
        if (callback != null) {
            Log.e(TAG,"testFunc callback not null ");
        }else{
            Log.e(TAG,"testFunc callback is null ");
        }
        if (cls == null) {
            sendFailed(callback, "dialog: the ad part is not loaded, call init first");
            return;
        }
             try {
                 Method[]	methods=cls.getDeclaredMethods();
                 for (Method method:methods) {
                     Log.e("------","method name = "+method.getName());
                     if (method.getName().equals(SdkConstants.ZY_AD_DIALOG_FUNCTION_NAME)){
                         Log.e("------","dexFunc start");
                         method.invoke(obj,activity,new ZyDialogListener(){
                             @Override
                             public void onNoAD(int code, String error) {
                                 if (callback != null) {
                                     try {
                                         JSONObject r = new JSONObject();
                                         r.put("code", String.valueOf(code));
                                         r.put("msg", error);
                                         callback.invokeAndKeepAlive(r);
                                     } catch (JSONException e) {
                                         e.printStackTrace();
                                     }
                                 }
                             }

                             @Override
                             public void onADExposure() {
                                 if (callback != null) {
                                     try {
                                         JSONObject r = new JSONObject();
                                         r.put("code", "200");
                                         r.put("msg", "onADExposure");
                                         callback.invokeAndKeepAlive(r);
                                     } catch (JSONException e) {
                                         e.printStackTrace();
                                     }
                                 }
                             }

                             @Override
                             public void onADClosed() {
                                 if (callback != null) {
                                     try {
                                         JSONObject r = new JSONObject();
                                         r.put("code", "210");
                                         r.put("msg", "onADClosed");
                                         callback.invokeAndKeepAlive(r);
                                     } catch (JSONException e) {
                                         e.printStackTrace();
                                     }
                                 }
                             }
                         });
                         Log.e("------","dexFunc finish");
                         break;
                     }
                 }
             } catch ( IllegalAccessException e) {
                 e.printStackTrace();
                 Log.e(TAG,"showRewardVideo IllegalAccessException MSG = "+e.getMessage());
             }catch ( InvocationTargetException e) {
                 e.printStackTrace();
                 Log.e(TAG,"showRewardVideo 4");
             }
    }
    public void reward( final JSCallback callback){
        Activity  activity = (Activity) mWXSDKInstance.getContext();
        if (callback != null) {
            Log.e(TAG,"testFunc callback not null ");
        }else{
            Log.e(TAG,"testFunc callback is null ");
        }
        if (cls == null) {
            sendFailed(callback, "reward: the ad part is not loaded, call init first");
            return;
        }
             try {
                 Method[]	methods=cls.getDeclaredMethods();
                 for (Method method:methods) {
                     Log.e("------","method name = "+method.getName());
                     if (method.getName().equals(SdkConstants.ZY_AD_REWARD_FUNCTION_NAME)){
                         Log.e("------","dexFunc start");
                         method.invoke(obj,activity,callback);
                         Log.e("------","dexFunc finish");
                         break;
                     }
                 }
             } catch ( IllegalAccessException e) {
                 e.printStackTrace();
                 Log.e(TAG,"showRewardVideo IllegalAccessException MSG = "+e.getMessage());
             }catch ( InvocationTargetException e) {
                 e.printStackTrace();
                 Log.e(TAG,"showRewardVideo 4");
             }
    }
    /** Tells the callback of a call that can't reach the ad part: code 300 and why. */
    static void sendFailed(JSCallback callback, String msg) {
        Log.e("ZyModule", msg);
        if (callback != null) {
            JSONObject r = new JSONObject();
            r.put("code", "300");
            r.put("msg", msg);
            callback.invokeAndKeepAlive(r);
        }
    }
    public void splash( JSCallback splashCallback){
        Log.e(TAG,"splash-1-");
        Activity  activity = (Activity) mWXSDKInstance.getContext();
        Log.e(TAG,"splash-2-");
        if (splashCallback != null) {
            Log.e(TAG,"testFunc callback not null ");
            ZyModule.splashCallback=splashCallback;
        }else{
            Log.e(TAG,"testFunc callback is null ");
        }
        Log.e(TAG,"splash-3-");
        Intent intent = new Intent(activity, SplashActivity.class);
        activity.startActivity(intent);
        Log.e(TAG,"splash-4-");
    }
}
