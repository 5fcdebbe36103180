package com.taobao.weex;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * Stand-in for the uni-app (Weex) host's page instance; the host program is not rebuilt. It holds
 * the page's Context and takes the events that components fire: the script side of the page. A
 * host hands them on by overriding fireEvent; this one logs them.
 */
public class WXSDKInstance {
    private final Context mContext;

    public WXSDKInstance(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    public void fireEvent(String type, Map<String, Object> params) {
        Log.i("WXSDKInstance", "fireEvent " + type + " " + params);
    }
}
