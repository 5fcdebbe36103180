/*
 * Callbacks for a reward video ad's load, cache, play, reward, click, close and error events.
 */
package com.solsarex.yhfgdtad;

public interface RewardVideoListener {

    //广告加载成功
    void onADLoad();

    //缓存成功
    void onVideoCached();

    void onVideoComplete();

    void onADExpose();

    //开始播放广告
    void onADShow();

    void onReward();

    void onADClick();

    void onADClose();

    void onError(int code, String msg);
}
