package com.taobao.weex.common;

import android.content.Intent;

import com.taobao.weex.WXSDKInstance;

/**
 * Stand-in for the Weex host's module base: the host sets mWXSDKInstance and forwards activity
 * results to onActivityResult.
 */
public class WXModule {
    public WXSDKInstance mWXSDKInstance;

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
