package com.qq.e.comm.managers;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.qq.e.comm.util.AdError;

import java.util.function.Consumer;

/**
 * Stand-in for the ad SDK's manager; the ad service itself is not rebuilt. It keeps the app id
 * that initWith was given. The stand-in ads of com.qq.e ask it whether a placement gets an ad and
 * post their callbacks through it to the main looper, later, as the SDK calls back.
 */
public class GDTADManager {
    public static final int ERROR_NOT_INITIALISED = 100;
    public static final int ERROR_NO_AD = 101;

    private static final GDTADManager INSTANCE = new GDTADManager();
    private String appId;

    public static GDTADManager getInstance() {
        return INSTANCE;
    }

    public boolean initWith(Context context, String appId) {
        this.appId = appId;
        return !TextUtils.isEmpty(appId);
    }

    /** Posts ad, or noAd with its error where the SDK has no app id or the placement is not all digits. */
    public void load(String posId, Consumer<AdError> noAd, Runnable ad) {
        if (TextUtils.isEmpty(appId)) {
            post(() -> noAd.accept(new AdError(ERROR_NOT_INITIALISED, "SDK not initialised: initWith needs an app id")));
        } else if (posId == null || !posId.matches("[0-9]+")) {
            post(() -> noAd.accept(new AdError(ERROR_NO_AD, "no ad for placement " + posId)));
        } else {
            post(ad);
        }
    }

    public void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }
}
