package com.qq.e.ads.banner2;

import com.qq.e.comm.util.AdError;

/** Stand-in for the ad SDK's banner events. */
public interface UnifiedBannerADListener {
    void onADReceive();

    void onNoAD(AdError error);

    void onADExposure();

    void onADClosed();

    void onADClicked();

    void onADLeftApplication();

    void onADOpenOverlay();

    void onADCloseOverlay();
}
