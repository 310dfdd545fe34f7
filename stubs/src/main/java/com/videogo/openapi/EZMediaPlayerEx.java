// Stand-in for the EZ (videogo) SDK's EZMediaPlayerEx (not served by Maven Central): the LAN
// media player made from a stream client and InitParam, with player settings.
package com.videogo.openapi;

import com.ez.player.EZMediaPlayer;
import com.ez.stream.EZStreamClientManager;
import com.ez.stream.InitParam;

public class EZMediaPlayerEx extends EZMediaPlayer {

    private ConfigLoader.PlayConfig mPlayConfig = new ConfigLoader.PlayConfig();

    public EZMediaPlayerEx(EZStreamClientManager streamClient, InitParam initParam) {
        super(streamClient, initParam);
    }

    public void setPlayConfig(ConfigLoader.PlayConfig playConfig) {
        if (playConfig != null) {
            mPlayConfig = playConfig;
        }
    }

    @Override
    public void start() {
        super.start();
        if (isPlaying() && mPlayConfig.soundOnStart) {
            playSound();
        }
    }
}
