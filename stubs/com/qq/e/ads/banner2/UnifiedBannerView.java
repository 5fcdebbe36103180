package com.qq.e.ads.banner2;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.comm.managers.GDTADManager;

/**
 * Stand-in for the ad SDK's banner: loadAD puts a blank blue banner in this view (receive, then
 * exposure), or gives onNoAD where GDTADManager serves no ad. A click on the banner closes it, as
 * its close button would.
 */
public class UnifiedBannerView extends FrameLayout {
    private final String posId;
    private final UnifiedBannerADListener listener;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        GDTADManager.getInstance().load(posId, listener::onNoAD, () -> {
            listener.onADReceive();
            View ad = new View(getContext());
            ad.setBackgroundColor(0xFF1E88E5);
            ad.setMinimumHeight(150);
            // The SDK reports a click through onADClicked; here a click only removes the banner
            // and gives onADClosed.
            ad.setOnClickListener(v -> {
                removeAllViews();
                listener.onADClosed();
            });
            addView(ad);
            listener.onADExposure();
        });
    }

    public void destroy() {
        removeAllViews();
    }
}
