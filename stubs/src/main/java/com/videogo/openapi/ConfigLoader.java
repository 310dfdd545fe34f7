// Stand-in for the EZ (videogo) SDK's ConfigLoader (not served by Maven Central): player
// settings handed to a media player.
package com.videogo.openapi;

public class ConfigLoader {

    private ConfigLoader() {
    }

    public static class PlayConfig {
        /** whether sound plays as soon as a stream starts */
        public boolean soundOnStart = false;
    }
}
