// Stand-in for the EZ (videogo) SDK's EZPlayer (not served by Maven Central): the stream of one
// camera channel. No video is received: while the stream is on, its frame is the plain picture
// of StandInFrame, shown on the surface and saved by capturePicture.
package com.videogo.openapi;

import android.view.SurfaceHolder;

import com.videogo.util.StandInFrame;

public class EZPlayer {

    private final String mDeviceSerial;
    private final int mCameraNo;
    private volatile SurfaceHolder mSurfaceHolder;
    private volatile boolean mPlaying;
    private volatile int mWidth;
    private volatile int mHeight;

    public EZPlayer(String deviceSerial, int cameraNo) {
        this.mDeviceSerial = deviceSerial;
        this.mCameraNo = cameraNo;
    }

    private String title() {
        return mDeviceSerial + " 通道" + mCameraNo;
    }

    public void setSurfaceHolder(SurfaceHolder holder) {
        mSurfaceHolder = holder;
        if (mPlaying) {
            StandInFrame.show(holder == null ? null : holder.getSurface(), title(), mWidth, mHeight);
        }
    }

    /**
     * Turns the stream on at width x height and shows its frame.
     */
    public void start(int width, int height) {
        mWidth = width;
        mHeight = height;
        mPlaying = true;
        StandInFrame.show(mSurfaceHolder == null ? null : mSurfaceHolder.getSurface(), title(), width, height);
    }

    public void stop() {
        mPlaying = false;
    }

    public boolean isPlaying() {
        return mPlaying;
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }

    /**
     * Saves the current frame as a JPEG at path: 0 on success, -1 when no stream is on or the
     * file cannot be written.
     */
    public int capturePicture(String path) {
        if (!mPlaying) {
            return -1;
        }
        return StandInFrame.save(path, title(), mWidth, mHeight) ? 0 : -1;
    }
}
