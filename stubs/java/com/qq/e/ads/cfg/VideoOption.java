// Stand-in for the GDT ad SDK's video options: kept, and nothing to act on, since the stand-in plays no video.
package com.qq.e.ads.cfg;

public class VideoOption {

    /**
     * Setters drop their values; GDT's builder keeps them.
     */
    public static class Builder {
        public Builder setAutoPlayMuted(boolean muted) {
            return this;
        }

        public Builder setAutoPlayPolicy(int policy) {
            return this;
        }

        public VideoOption build() {
            return new VideoOption();
        }
    }
}
