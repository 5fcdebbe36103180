package com.qq.e.ads.rewardvideo;

import android.content.Context;

import com.qq.e.comm.managers.GDTADManager;

/**
 * Stand-in for the ad SDK's reward video: loadAD gives load and cached, or onError where
 * GDTADManager serves no ad; showAD plays a blank video through show, expose, reward, complete
 * and close.
 */
public class RewardVideoAD {
    private final String posId;
    private final RewardVideoADListener listener;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        GDTADManager.getInstance().load(posId, listener::onError, () -> {
            listener.onADLoad();
            listener.onVideoCached();
        });
    }

    public void showAD() {
        // All events fire in one post; the SDK spreads them over the video's playback.
        GDTADManager.getInstance().post(() -> {
            listener.onADShow();
            listener.onADExpose();
            listener.onReward();
            listener.onVideoComplete();
            listener.onADClose();
        });
    }
}
