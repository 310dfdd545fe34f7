// Stand-in for the EZ (videogo) SDK's EZConstants (not served by Maven Central): video quality
// levels, a device's talkback capability and playback speeds.
package com.videogo.openapi;

public class EZConstants {

    private EZConstants() {
    }

    public enum EZVideoLevel {
        VIDEO_LEVEL_FLUNET(0, 640, 360),
        VIDEO_LEVEL_BALANCED(1, 960, 540),
        VIDEO_LEVEL_HD(2, 1280, 720),
        VIDEO_LEVEL_SUPERCLEAR(3, 1920, 1080);

        private final int level;
        private final int width;
        private final int height;

        EZVideoLevel(int level, int width, int height) {
            this.level = level;
            this.width = width;
            this.height = height;
        }

        public int getVideoLevel() {
            return level;
        }

        /** frame width of a stream at this level */
        public int getWidth() {
            return width;
        }

        /** frame height of a stream at this level */
        public int getHeight() {
            return height;
        }

        /**
         * The level with this number, or null.
         */
        public static EZVideoLevel getVideoLevel(int level) {
            for (EZVideoLevel l : values()) {
                if (l.level == level) return l;
            }
            return null;
        }
    }

    public enum EZTalkbackCapability {
        EZTalkbackNoSupport,
        EZTalkbackFullDuplex,
        EZTalkbackHalfDuplex
    }

    public enum EZPlaybackRate {
        EZ_PLAYBACK_RATE_1_4(0.25f),
        EZ_PLAYBACK_RATE_1_2(0.5f),
        EZ_PLAYBACK_RATE_1(1f),
        EZ_PLAYBACK_RATE_2(2f),
        EZ_PLAYBACK_RATE_4(4f);

        private final float speed;

        EZPlaybackRate(float speed) {
            this.speed = speed;
        }

        /** how many seconds of recording play per second */
        public float getSpeed() {
            return speed;
        }
    }
}
