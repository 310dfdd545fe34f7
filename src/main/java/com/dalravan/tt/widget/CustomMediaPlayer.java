/*
 * Remembers the last path given to setDataSource so callers can read it back.
 */
package com.dalravan.tt.widget;

import android.media.MediaPlayer;

import java.io.IOException;

public class CustomMediaPlayer extends MediaPlayer {
    String dataSource;

    @Override
    public void setDataSource(String path) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException {
        super.setDataSource(path);
        // Assigned after the superclass call, so a throwing call keeps the previous path.
        dataSource = path;
    }

    public String getDataSource() {
        return dataSource;
    }
}
