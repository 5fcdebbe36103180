package com.taobao.weex.ui.component;

import android.content.Context;
import android.view.View;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.action.BasicComponentData;

import java.util.Map;

/**
 * Stand-in for the Weex host's component base. The host calls createView to have the component
 * make its host view, and keeps it; fireEvent hands an event to the page instance.
 */
public abstract class WXComponent<T extends View> {
    private final WXSDKInstance mInstance;
    private T mHost;

    /**
     * Drops parent and basicComponentData, which Weex's WXComponent keeps as the component's
     * parent and its data.
     */
    public WXComponent(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        mInstance = instance;
    }

    protected abstract T initComponentHostView(Context context);

    public T createView() {
        mHost = initComponentHostView(mInstance.getContext());
        return mHost;
    }

    public T getHostView() {
        return mHost;
    }

    public void fireEvent(String type, Map<String, Object> params) {
        mInstance.fireEvent(type, params);
    }
}
