/*
 * The ad dialog reports its load, video, exposure, click and close stages through this callback.
 * The tests expect onADReceive, onADOpened, onADExposure and onADClosed in that order for a dialog
 * that shows, and a single onNoAD when no ad is available.
 */
package com.solsarex.yhfgdtad;

public interface DialogADCallback {

    /**
     * 广告加载成功回调
     */
    void onADReceive();

    void onVideoInit();

    void onVideoLoading();

    void onVideoReady(long videoDuration);

    void onVideoStart();

    void onVideoPause();

    void onVideoComplete();

    void onVideoError(int errorCode, String msg);

    void onVideoPageOpen();

    void onVideoPageClose();

    /**
     * 广告曝光回调
     */
    void onADExposure();

    void onADClicked();

    void onADClosed();

    void onADLeftApplication();

    void onADOpened();

    void onNoAD(int code, String msg);
}
