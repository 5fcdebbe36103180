package com.qq.e.ads.splash;

import android.app.Activity;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.comm.managers.GDTADManager;

/**
 * Stand-in for the ad SDK's splash ad: a blank orange view shown in the container, then loaded,
 * present, exposure and dismissed; or onNoAD where GDTADManager serves no ad.
 */
public class SplashAD {
    private final Activity activity;
    private final String posId;
    private final SplashADListener listener;

    public SplashAD(Activity activity, View skipView, String posId, SplashADListener listener, int fetchDelay) {
        this(activity, posId, listener, fetchDelay);
    }

    public SplashAD(Activity activity, String posId, SplashADListener listener, int fetchDelay) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    public void fetchAndShowIn(ViewGroup container) {
        GDTADManager.getInstance().load(posId, listener::onNoAD, () -> {
            listener.onADLoaded(SystemClock.elapsedRealtime() + 30 * 60 * 1000);
            View ad = new View(activity);
            ad.setBackgroundColor(0xFFFB8C00);
            container.addView(ad);
            listener.onADPresent();
            listener.onADExposure();
            // Dismisses at once, with none of the onADTick countdown that the SDK gives while the
            // splash shows.
            listener.onADDismissed();
        });
    }
}
