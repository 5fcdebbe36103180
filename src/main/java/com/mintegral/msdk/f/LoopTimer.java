/*
 * Keeps two queues of ad unit ids and works through them one at a time on a Handler, so that each
 * id is checked and, when allowed, passed to showAd. start reads the saved ids from pendingStore,
 * fills in the shared helpers and posts the first tick (message 1). Each tick reposts itself after
 * interval, and it begins a new pass only when no pass is midway. A pass is a chain of message 2
 * steps: each step takes the next reward id, or a video id once the reward ids are used up. The
 * next step is posted by checkAdAvailable when an id is turned down, or by the listener set in
 * showAd. The handler holds the instance lock while it reads or changes the queues and indexes.
 */
package com.mintegral.msdk.f;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.mintegral.msdk.base.b.f;
import com.mintegral.msdk.base.b.i;
import com.mintegral.msdk.base.b.u;
import com.mintegral.msdk.base.utils.g;
import com.mintegral.msdk.reward.a.c;

import java.util.LinkedList;
import java.util.List;

public final class LoopTimer {

    /**
     * When true, the next tick returns before reposting itself, which ends the tick loop; start
     * resets it to false.
     */
    private boolean stopped;
    /**
     * Delay in milliseconds between ticks, as passed to sendMessageDelayed; each start call sets
     * it.
     */
    private long interval;
    /**
     * Ids saved in pendingStore under type 94, kept in insertion order with no duplicates; in
     * every pass they are taken before any video id.
     */
    private LinkedList<String> pendingRewardIds;
    /**
     * Ids saved under type 287; a pass reaches them only after every reward id has been taken.
     */
    private LinkedList<String> pendingVideoIds;
    private u pendingStore;
    private i database;
    private f frequency;
    /**
     * Position of the next reward id in the current pass. A value of 0 means the pass has not
     * entered the reward list, and a tick resets both indexes to 0 when it starts a new pass.
     */
    private int rewardIndex;
    private int videoIndex;
    private com.mintegral.msdk.videocommon.e.a videoInfo;

    private LoopTimer() {
        stopped = false;
        pendingRewardIds = new LinkedList<>();
        pendingVideoIds = new LinkedList<>();
        rewardIndex = 0;
        videoIndex = 0;
    }

    /**
     * The helpers are created only when null, but each call re-reads the saved ids and posts
     * another tick, so a second call leaves two tick chains running.
     */
    public final void start(long interval) {
        if (this.database == null) {
            this.database = i.a(com.mintegral.msdk.base.controller.a.d().h());
        }
        if (this.pendingStore == null) {
            this.pendingStore = u.a(this.database);
        }
        List<String> pendingVideoIds = this.pendingStore.a(287);
        if (pendingVideoIds != null) {
            //noinspection ConstantConditions
            this.pendingVideoIds.addAll(pendingVideoIds);
            //noinspection ConstantConditions
            for (final String pendingVideoId : pendingVideoIds) {
                // addAll ran first, so each addVideoId call finds its id already present and
                // neither appends it again nor writes it back to pendingStore.
                this.addVideoId(pendingVideoId);
            }
        }
        List<String> pendingRewardIds = this.pendingStore.a(94);
        if (pendingRewardIds != null) {
            //noinspection ConstantConditions
            this.pendingRewardIds.addAll(pendingRewardIds);
            //noinspection ConstantConditions
            for (final String pendingRewardId : pendingRewardIds) {
                this.addRewardId(pendingRewardId);
            }
        }
        if (this.frequency == null) {
            this.frequency = f.a(this.database);
        }
        // videoInfo supplies the second argument to frequency.a in checkAdAvailable; while it
        // stays null that argument is 0.
        if (this.videoInfo == null) {
            com.mintegral.msdk.videocommon.e.b.a();
            this.videoInfo = com.mintegral.msdk.videocommon.e.b.b();
        }
        this.interval = interval;
        this.stopped = false;
        //noinspection ConstantConditions
        this.handler.sendMessageDelayed(this.handler.obtainMessage(0x1), this.interval);
    }

    /**
     * Built with the no-argument constructor, so it binds to the Looper of the thread that first
     * touches SingletonHolder, which therefore must have one; all ticks and steps run on that
     * thread.
     */
    private Handler handler = new Handler() {
        @Override
        public final void handleMessage(Message msg) {
            synchronized (LoopTimer.this) {
                switch (msg.what) {
                    case 0x1:
                        if (LoopTimer.this.stopped) {
                            return;
                        }
                        // A pass counts as midway when an index is above 0 but still inside its
                        // list, and the tick then only reposts itself. With three reward ids,
                        // rewardIndex 2 makes the tick skip, while rewardIndex 0 or 3 (all taken)
                        // falls through to the video check.
                        if (LoopTimer.this.pendingRewardIds != null && LoopTimer.this.pendingRewardIds.size() > 0 && LoopTimer.this.rewardIndex != 0 && LoopTimer.this.pendingRewardIds.size() > LoopTimer.this.rewardIndex) {
                            break;
                        }
                        if (LoopTimer.this.pendingVideoIds != null && LoopTimer.this.pendingVideoIds.size() > 0 && LoopTimer.this.videoIndex != 0 && LoopTimer.this.pendingVideoIds.size() > LoopTimer.this.videoIndex) {
                            break;
                        }
                        // Neither list is midway, so both indexes restart at 0 and the first step
                        // of a new pass is posted at once.
                        LoopTimer.this.rewardIndex = 0;
                        LoopTimer.this.videoIndex = 0;
                        //noinspection ConstantConditions
                        LoopTimer.this.handler.sendMessage(LoopTimer.this.handler.obtainMessage(0x2));
                        break;
                    case 0x2:
                        try {
                            String rewardId = null;
                            // Reward ids are taken until rewardIndex reaches their size, and only
                            // then do steps take video ids. When both lists are used up the step
                            // does nothing, and the chain waits for the next tick.
                            if (LoopTimer.this.pendingRewardIds != null && LoopTimer.this.pendingRewardIds.size() > 0 && LoopTimer.this.rewardIndex < LoopTimer.this.pendingRewardIds.size()) {
                                //noinspection ConstantConditions
                                rewardId = LoopTimer.this.pendingRewardIds.get(LoopTimer.this.rewardIndex);
                                LoopTimer.this.rewardIndex++;
                                // The index advances before the check, so an id that is turned
                                // down is not tried again until the next pass.
                                if (LoopTimer.this.checkAdAvailable(rewardId)) {
                                    // Reward ids go to showAd with false and video ids with true;
                                    // showAd passes that flag to rewardAd.a.
                                    LoopTimer.this.showAd(rewardId, false);
                                }
                            } else if (LoopTimer.this.pendingVideoIds != null && LoopTimer.this.pendingVideoIds.size() > 0 && LoopTimer.this.videoIndex < LoopTimer.this.pendingVideoIds.size()) {
                                //noinspection ConstantConditions
                                rewardId = LoopTimer.this.pendingVideoIds.get(LoopTimer.this.videoIndex);
                                LoopTimer.this.videoIndex++;
                                if (LoopTimer.this.checkAdAvailable(rewardId)) {
                                    LoopTimer.this.showAd(rewardId, true);
                                }
                            }
                        } catch (Throwable e) {
                            g.c("LoopTimer", e.getMessage(), e);
                        }
                        break;
                }
                // only the timer tick schedules the next tick
                if (msg.what == 0x1) {
                    //noinspection ConstantConditions
                    LoopTimer.this.handler.sendMessageDelayed(LoopTimer.this.handler.obtainMessage(0x1), LoopTimer.this.interval);
                }
            }
        }
    };

    /**
     * Returns true when frequency.a gives 1, and also when frequency is null, in which case no
     * step is posted. Any other state returns false and posts the next step here, so the pass
     * moves on without calling showAd. State -1 also removes the id from whichever list holds it
     * and passes the id to pendingStore.a.
     */
    private boolean checkAdAvailable(final String rewardId) {
        boolean available = true;
        try {
            if (this.frequency != null) {
                // The second argument is videoInfo.e(), or 0 when videoInfo is null.
                int state = this.frequency.a(rewardId, this.videoInfo != null ? this.videoInfo.e() : (long) 0);
                switch (state) {
                    case -1:
                        //noinspection ConstantConditions, ConstantConditions
                        if (!TextUtils.isEmpty(rewardId)) {
                            if (LoopTimer.this.pendingRewardIds != null && LoopTimer.this.pendingRewardIds.contains(rewardId)) {
                                LoopTimer.this.pendingRewardIds.remove(rewardId);
                            } else if (LoopTimer.this.pendingVideoIds != null && LoopTimer.this.pendingVideoIds.contains(rewardId)) {
                                LoopTimer.this.pendingVideoIds.remove(rewardId);
                            }
                            if (LoopTimer.this.pendingStore != null) {
                                LoopTimer.this.pendingStore.a(rewardId);
                            }
                        }
                        break;
                    case 1:
                        return true;
                }
                // Reached for state -1 and for every state other than 1.
                available = false;
                //noinspection ConstantConditions
                handler.sendMessage(handler.obtainMessage(0x2));
            }
        } catch (Throwable e) {
            g.c("LoopTimer", e.getMessage(), e);
        }

        return available;
    }

    /**
     * When the context is null or an exception is thrown, this method posts no next step.
     */
    private void showAd(final String rewardId, boolean isPreload) {
        try {
            Context context = com.mintegral.msdk.base.controller.a.d().h();
            if (context == null) {
                return;
            }

            final c rewardAd = new c(context, rewardId);

            rewardAd.a(isPreload);
            rewardAd.a(new com.mintegral.msdk.reward.a.b() {
                // Both a(String) and b() post the next step before handing null to rewardAd.a; a()
                // posts nothing.
                @Override
                public final void a(String s) {
                    //noinspection ConstantConditions
                    handler.sendMessage(handler.obtainMessage(0x2));
                    rewardAd.a((com.mintegral.msdk.reward.a.b) null);
                }

                @Override
                public final void b() {
                    //noinspection ConstantConditions
                    handler.sendMessage(handler.obtainMessage(0x2));
                    rewardAd.a((com.mintegral.msdk.reward.a.b) null);
                }

                @Override
                public final void a() {
                }
            });
            rewardAd.f();
        } catch (Exception e) {
            g.c("LoopTimer", e.getMessage(), e);
        }
    }

    /**
     * An id that is already queued is ignored. A new id goes to the end of the list, and it is
     * saved under type 94 only while pendingStore exists, which is after the first start.
     */
    public final void addRewardId(final String rewardId) {
        if (!this.pendingRewardIds.contains(rewardId)) {
            this.pendingRewardIds.add(rewardId);
            if (this.pendingStore != null) {
                this.pendingStore.a(rewardId, 94);
            }
        }
    }

    /**
     * Same rule for video ids, which are saved under type 287.
     */
    public final void addVideoId(final String videoId) {
        if (!this.pendingVideoIds.contains(videoId)) {
            this.pendingVideoIds.add(videoId);
            if (this.pendingStore != null) {
                this.pendingStore.a(videoId, 287);
            }
        }
    }

    /**
     * The JVM builds instance when it first initialises this holder, so the first access decides
     * which thread's Looper the Handler binds to.
     */
    static final class SingletonHolder {
        static LoopTimer instance = new LoopTimer();
    }
}
