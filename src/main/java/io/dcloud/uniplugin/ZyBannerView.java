package io.dcloud.uniplugin;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXVContainer;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class ZyBannerView extends WXComponent<FrameLayout> {
    public Class<?> cls=null;
    public  Object obj=null;
    String TAG="ZyBannerView";
    private FrameLayout frameLayout=null;
    private Activity activity;
    private Context mContext;

    public ZyBannerView(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
        if (instance.getContext() instanceof Activity) {
            Log.e(TAG,"instance activity");
            activity = (Activity) instance.getContext();
        }
    }

    @Override
    protected FrameLayout initComponentHostView(Context context) {
        this.mContext =context;
        this.initComponent();
        if (frameLayout == null) {
            frameLayout = new FrameLayout(context);
        }
        return frameLayout;
    }
    private void initComponent(){
        LoadDexUtils loadDexUtils=new LoadDexUtils();
        if (activity==null&&mContext instanceof Activity){
            activity=(Activity) mContext;
        }else {
            Log.e(TAG,"initComponent activity is null");
        }
        try {
            cls=loadDexUtils.loadClass2(this.mContext, SdkConstants.PKG, SdkConstants.ENTRYCLS);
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
                Log.e(TAG,"invoke method name = "+method.getName());
                if (method.getName().equals(SdkConstants.ZY_AD_BANNER_FUNCTION_NAME)){
                    frameLayout=(FrameLayout) method.invoke(obj,activity,new ZyBannerListener(){
                        @Override
                        public void onNoAD(int code, String error) {
                            Map<String, Object> params = new HashMap<>();
                            Map<String,  Object> result = new HashMap<>();
                            result.put("code", code);
                            result.put("msg", error);
                            params.put("detail", result);
                            fireEvent("onAdCallback", params);
                        }

                        @Override
                        public void onADExposure() {
                            Map<String, Object> params = new HashMap<>();
                            Map<String,  Object> result = new HashMap<>();
                            result.put("code", 200);
                            result.put("msg", "onADExposure");
                            params.put("detail", result);
                            fireEvent("onAdCallback", params);
                        }

                        @Override
                        public void onADClosed() {
                            Map<String, Object> params = new HashMap<>();
                            Map<String,  Object> result = new HashMap<>();
                            result.put("code", 210);
                            result.put("msg", "onADClosed");
                            params.put("detail", result);
                            fireEvent("onAdCallback", params);
                        }
                    });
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
}
