/*
 * Callback interface for the lifecycle of one native ad: load, exposure, clicks, overlays, close,
 * errors, video loading and playback, and the render result. Only onNoAD and onVideoError carry a
 * code and a message, and onVideoReady carries the duration.
 */
package com.solsarex.yhfgdtad;

public interface NativeAdCallback {

    void onADLoaded();

    /**
     * 广告曝光回调
     */
    void onADExposure();

    /**
     * 广告点击回调
     */
    void onADClicked();

    /**
     * 广告点击离开应用回调
     */
    void onADLeftApplication();

    /**
     * 广告关闭浮层回调
     */
    void onADCloseOverlay();

    /**
     * 广告打开浮层回调
     */
    void onADOpenOverlay();

    /**
     * 广告关闭回调
     */
    void onADClosed();

    /**
     * 广告数据有错时回调
     */
    void onNoAD(int code, String msg);

    // 视频广告
    /**
     * 视频资源加载完成回调
     * @param videoDuration 广告视频的时长
     */
    void onVideoReady(long videoDuration);

    /**
     * 视频播放过程中遇到错误的回调
     * @param errorCode 错误码
     * @param msg 错误信息
     */
    void onVideoError(int errorCode,String msg);

    /**
     * 视频播放完成的回调
     */
    void onVideoComplete();

    /**
     * 视频初始化回调
     */
    void onVideoInit();

    /**
     * 视频加载进行中回调
     */
    void onVideoLoading();

    /**
     * 视频资源缓存完成的回调
     */
    void onVideoCached();

    /**
     * 视频广告开始播放的回调
     */
    void onVideoStart();

    /**
     * 视频广告暂停的回调
     */
    void onVideoPause();

    /**
     * 视频页面打开的回调
     */
    void onVideoPageOpen();

    /**
     * 视频页面关闭的回调
     */
    void onVideoPageClose();

    /**
     * The render callbacks take no arguments, so onRenderFail carries no code or message, unlike
     * onNoAD.
     */
    void onRenderSuccess();

    void onRenderFail();
}
