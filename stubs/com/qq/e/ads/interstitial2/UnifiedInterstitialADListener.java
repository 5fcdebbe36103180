package com.qq.e.ads.interstitial2;

import com.qq.e.comm.util.AdError;

/** Stand-in for the ad SDK's interstitial events. */
public interface UnifiedInterstitialADListener {
    void onADReceive();

    void onADExposure();

    void onADClicked();

    void onADClosed();

    void onNoAD(AdError error);

    void onADLeftApplication();

    void onADOpened();

    void onVideoCached();
}
