package io.dcloud.uniplugin;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSONObject;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import uni.dcloud.io.uniplugin_module.R;

public class SplashActivity extends Activity {
    public  Class<?> cls=null;
    public  Object obj=null;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("------","SplashActivity onCreate 1");
        setContentView(R.layout.splash_activity);
        FrameLayout container = this.findViewById(R.id.splash_container);
        Log.e("------","SplashActivity onCreate 2");
        if (ZyModule.cls==null){
            Log.e("------","SplashActivity ZyModule is null");
            LoadDexUtils loadDexUtils=new LoadDexUtils();
            try {
                cls=loadDexUtils.loadClass2(this, SdkConstants.PKG, SdkConstants.ENTRYCLS);
            }catch (Exception e) {
                e.printStackTrace();
                Log.e("ContentValues","initFunc ex = "+ e.getMessage());
                ZyModule.sendFailed(ZyModule.splashCallback, "splash: " + e);
                finish();
                return;
            }
        }else {
            cls=ZyModule.cls;
            Log.e("------","SplashActivity ZyModule not null");
        }

        try {
            obj =  cls.newInstance();
            Method[]	methods=cls.getDeclaredMethods();
            for (Method method:methods) {
                Log.e("------","method name = "+method.getName());
                if (method.getName().equals(SdkConstants.ZY_AD_SPLASH_FUNCTION_NAME)){
                    Log.e("------","dexFunc start");
                    method.invoke(obj,this,container,new ZySplashListener() {
                        @Override
                        public void onADDismissed() {
                            super.onADDismissed();
                            if (ZyModule.splashCallback != null) {
                                JSONObject r = new JSONObject();
                                r.put("code", "200");
                                r.put("msg", "onADDismissed");
                                ZyModule.splashCallback.invokeAndKeepAlive(r);
                            }
                            SplashActivity.this.finish();
                        }

                        @Override
                        public void onNoAD(int code, String msg) {
                            super.onNoAD(code, msg);
                            if (ZyModule.splashCallback != null) {
                                JSONObject r = new JSONObject();
                                r.put("code", String.valueOf(code));
                                r.put("msg", msg);
                                ZyModule.splashCallback.invokeAndKeepAlive(r);
                            }
                            SplashActivity.this.finish();
                        }

                        @Override
                        public void onADExposure() {
                            super.onADExposure();
                            if (ZyModule.splashCallback != null) {
                                JSONObject r = new JSONObject();
                                r.put("code", "210");
                                r.put("msg", "onADExposure");
                                ZyModule.splashCallback.invokeAndKeepAlive(r);
                            }
                        }
                    });
                    Log.e("------","dexFunc finish");
                    break;
                }
            }
        } catch ( IllegalAccessException e) {
            e.printStackTrace();
            Log.e(SdkConstants.TAG,"SplashActivity IllegalAccessException MSG = "+e.getMessage());
            ZyModule.sendFailed(ZyModule.splashCallback, "splash: " + e);
            finish();
        }catch ( InvocationTargetException e) {
            e.printStackTrace();
            Log.e(SdkConstants.TAG,"SplashActivity "+e.getMessage());
            ZyModule.sendFailed(ZyModule.splashCallback, "splash: " + e.getCause());
            finish();
        }catch ( InstantiationException e){
            e.printStackTrace();
            ZyModule.sendFailed(ZyModule.splashCallback, "splash: " + e);
            finish();
        }
    }

}
