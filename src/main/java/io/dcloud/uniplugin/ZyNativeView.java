/*
 * Shows a natively rendered ad as a Weex component inside a FrameLayout. The constructor loads an
 * entry class through LoadDexUtils and creates an instance of it. initComponent then finds the ad
 * method by name through reflection and calls it with the activity and a ZyNativeListener. That
 * listener puts the ad's view into the shared mFrameLayout, which initComponentHostView creates
 * with a placeholder text. It also sends close, exposure, failure and size callbacks to the page
 * as onAdCallback events, each with a detail map that holds a code and a msg.
 */
package io.dcloud.uniplugin;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXVContainer;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class ZyNativeView extends WXComponent<FrameLayout> {
    private Context mContext;

    /**
     * cls is the loaded entry class and obj is its instance. cls stays null if loading fails, and
     * obj stays null if loading or construction fails.
     */
    public Class<?> cls = null;
    public Object obj = null;

    String TAG = "ZyNativeView";
    private FrameLayout mFrameLayout = null;
    /**
     * This is set only when the Weex instance's context is an Activity. Otherwise null is passed
     * on to the loader and to the ad method.
     */
    private Activity activity;


    public ZyNativeView(WXSDKInstance instance, WXVContainer container, BasicComponentData basicComponentData) {
        super(instance, container, basicComponentData);

        // 获取上下文
        if (instance.getContext() instanceof Activity) {
            Log.e(TAG,"instance activity");
            activity = (Activity) instance.getContext();
        }

        LoadDexUtils loadDexUtils = new LoadDexUtils();
        // If the class cannot be loaded, the constructor returns here, so no instance is made and
        // initComponent never runs.
        try {
            // 加载第三方apk中的类
            cls = loadDexUtils.loadClass2(activity, SdkConstants.PKG, SdkConstants.ENTRYCLS);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "initFunc ex = " + e.getMessage());
            return;
        }

        // 创建一个实例
        try {
            obj = cls.newInstance();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }

        initComponent();
    }


    @Override
    protected FrameLayout initComponentHostView(Context context) {
        // The frame is kept in a field so the ad listener can later replace its children.
        mContext = context;
        mFrameLayout = new FrameLayout(mContext);

        mFrameLayout.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // This is a placeholder child that is shown until onADLoad replaces it with the ad's own
        // view.
        TextView textView = new TextView(mContext);
        textView.setText("testNative");
        textView.setTextSize(15.0f);

        mFrameLayout.removeAllViews();
        mFrameLayout.addView(textView);

        return mFrameLayout;
    }
    private void  initComponent () {

        try {
            Method[] methods = cls.getDeclaredMethods();//getDeclaredMethods获取的是该类声明的所有方法
            Log.e(TAG,"initFunc 5");
            for(Method method : methods){
                Log.e(TAG,"invoke method name = "+method.getName());
                // Only the first declared method with the configured name is invoked, because the
                // break stops the loop there. Overloads that share the name are never tried.
                if (method.getName().equals(SdkConstants.ZY_AD_NATIVE_FUNCTION_NAME)) {
                    method.invoke(obj,activity,new ZyNativeListener() {
                        @Override
                        public void onADClosed() {
                            Map<String,Object> params = new HashMap<>();
                            Map<String,Object> result = new HashMap<>();
                            // Each callback wraps a code and msg pair under detail. A close uses
                            // code 210 and an exposure uses code 200.
                            result.put("code",210);
                            result.put("msg","onADClosed");
                            params.put("detail",result);
                            fireEvent("onAdCallback",params);
                        }

                        @Override
                        public void onADExposure() {
                            Map<String,Object> params = new HashMap<>();
                            Map<String,Object> result = new HashMap<>();
                            result.put("code",200);
                            result.put("msg","onADExposure");
                            params.put("detail",result);
                            fireEvent("onAdCallback",params);
                        }

                        @Override
                        public void onNoAD(int errId, String errMsg) {

                            Map<String,Object> params = new HashMap<>();
                            Map<String,Object> result = new HashMap<>();
                            // A failure passes the ad method's own error id and message straight
                            // through as code and msg.
                            result.put("code",errId);
                            result.put("msg",errMsg);
                            params.put("detail",result);
                            fireEvent("onAdCallback",params);
                        }

                        @Override
                        public void onADLoad(FrameLayout frameLayout) {
                            Log.e(TAG,"onADLoad");
                            // Clearing first keeps a single child, so the placeholder or an
                            // earlier ad is replaced rather than stacked.
                            mFrameLayout.removeAllViews();
                            mFrameLayout.addView(frameLayout);
                        }

                        @Override
                        public void onADSize(int width, int height, int measuredWidth, int measuredHeight) {
                            Map<String,Object> params = new HashMap<>();
                            Map<String,Object> result = new HashMap<>();
                            // Example: onADSize(300, 150, 900, 450) fires onAdCallback with detail
                            // {code: 220, msg: {width: 300, height: 150, measuredWidth: 900,
                            // measuredHeight: 450}}. Here msg is an object, not a string.
                            JSONObject data = new JSONObject();
                            data.put("width",width);
                            data.put("height",height);
                            data.put("measuredWidth",measuredWidth);
                            data.put("measuredHeight",measuredHeight);
                            result.put("code",220);
                            result.put("msg",data);
                            params.put("detail",result);
                            fireEvent("onAdCallback",params);
                        }
                    });
                    break;
                }

            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            Log.e(TAG,"initFunc IllegalAccessException = "+e.getMessage());
        } catch (InvocationTargetException e) {
            Log.e(TAG,"initFunc InvocationTargetException = "+e.getMessage());

            e.printStackTrace();
        }
    }

}
