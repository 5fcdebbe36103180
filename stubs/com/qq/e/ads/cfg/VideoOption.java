package com.qq.e.ads.cfg;

/** Stand-in for the ad SDK's video options; the stand-in ads have no video, so none is kept. */
public class VideoOption {

    public static class Builder {
        public Builder setAutoPlayPolicy(int policy) {
            return this;
        }

        public Builder setAutoPlayMuted(boolean muted) {
            return this;
        }

        public VideoOption build() {
            return new VideoOption();
        }
    }

    public static class VideoPlayPolicy {
        public static final int AUTO = 1;
    }

    public static class AutoPlayPolicy {
        public static final int WIFI = 0;
    }
}
