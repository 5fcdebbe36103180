package com.qq.e.comm.pi;

/** Stand-in for the data behind an ad of the ad SDK. */
public interface AdData {
    int getAdPatternType();

    Object getProperty(Class<?> type);

    interface VideoPlayer {
        int getVideoState();

        int getDuration();

        int getCurrentPosition();
    }
}
