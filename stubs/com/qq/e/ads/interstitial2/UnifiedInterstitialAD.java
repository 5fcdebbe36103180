package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.qq.e.comm.constants.AdPatternType;
import com.qq.e.comm.managers.GDTADManager;

/**
 * Stand-in for the ad SDK's interstitial: loadAD gives onADReceive, or onNoAD where GDTADManager
 * serves no ad; show opens a dialog with a blank purple ad (opened, then exposure); closing the
 * shown ad, by close() or by dismissing the dialog, gives onADClosed once.
 */
public class UnifiedInterstitialAD {
    private final Activity activity;
    private final String posId;
    private final UnifiedInterstitialADListener listener;
    private Dialog dialog;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    public void setVideoPlayPolicy(int policy) {
    }

    public void loadAD() {
        GDTADManager.getInstance().load(posId, listener::onNoAD, listener::onADReceive);
    }

    public void show() {
        View ad = new View(activity);
        ad.setBackgroundColor(0xFF8E24AA);
        dialog = new Dialog(activity);
        dialog.setContentView(ad);
        dialog.setOnDismissListener(d -> close());
        dialog.show();
        GDTADManager.getInstance().post(() -> {
            listener.onADOpened();
            listener.onADExposure();
        });
    }

    public void showAsPopupWindow() {
        show();
    }

    public void close() {
        Dialog shown = dialog;
        if (shown == null) {
            return;
        }
        dialog = null;
        shown.dismiss();
        GDTADManager.getInstance().post(listener::onADClosed);
    }

    public void destroy() {
        close();
    }

    /**
     * Always NATIVE_IMAGE here; the SDK reports the pattern of the ad it served, which may be
     * video.
     */
    public int getAdPatternType() {
        return AdPatternType.NATIVE_IMAGE;
    }

    /**
     * Ignored, so no video events arrive; the SDK calls this listener for video ads.
     */
    public void setMediaListener(UnifiedInterstitialMediaListener mediaListener) {
    }
}
