// Stand-in for the EZ player SDK's EZMediaPlayer (com.ez.player, not served by Maven Central): a
// LAN stream player with no real video. start() opens the stream (fails with an error when the
// InitParam carries no LAN login) and reports the frame size through onInfo; the "frame" is the
// plain picture of StandInFrame, drawn on the display and saved by capture/recording; stream
// time, play time and the bytes a stream of this type would have carried are counted from the
// start.
package com.ez.player;

import android.graphics.SurfaceTexture;
import android.os.SystemClock;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.ez.stream.EZStreamClientManager;
import com.ez.stream.InitParam;
import com.videogo.util.StandInFrame;

import java.util.Calendar;

public class EZMediaPlayer {

    public interface OnCompletionListener {
        void onCompletion(EZMediaPlayer player);
    }

    public interface OnErrorListener {
        boolean onError(EZMediaPlayer player, MediaError error, int errorCode);
    }

    public interface OnInfoListener {
        boolean onInfo(EZMediaPlayer player, MediaInfo info);
    }

    public enum MediaError {
        /** no data within the stream timeout */
        MEDIA_ERROR_TIMEOUT,
        /** the stream could not be opened */
        MEDIA_ERROR_OPEN_STREAM
    }

    public enum MediaInfo {
        MEDIA_INFO_VIDEO_SIZE_CHANGED
    }

    /**
     * time shown on the stream (the camera's clock)
     */
    public static class EZOSDTime {
        public int year;
        public int month;
        public int day;
        public int hour;
        public int min;
        public int sec;
    }

    /** error code when the LAN device is not logged in */
    public static final int ERROR_NOT_LOGGED_IN = 1001;

    /** bits per second of a main and of a sub stream */
    private static final long MAIN_STREAM_BPS = 2_000_000L;
    private static final long SUB_STREAM_BPS = 512_000L;

    private final EZStreamClientManager mStreamClient;
    protected final InitParam mInitParam;
    private OnCompletionListener mCompletionListener;
    private OnErrorListener mErrorListener;
    private OnInfoListener mInfoListener;
    private volatile Surface mSurface;
    private volatile boolean mPlaying;
    private volatile boolean mSound;
    private volatile String mRecordingFile;
    private volatile long mStartedAt;
    private volatile int mWidth;
    private volatile int mHeight;

    protected EZMediaPlayer(EZStreamClientManager streamClient, InitParam initParam) {
        this.mStreamClient = streamClient;
        this.mInitParam = initParam;
    }

    private String title() {
        return "LAN " + mInitParam.iNetSDKUserId + " 通道" + mInitParam.iNetSDKChannelNumber;
    }

    public void setCompletionListener(OnCompletionListener listener) {
        mCompletionListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        mErrorListener = listener;
    }

    public void setOnInfoListener(OnInfoListener listener) {
        mInfoListener = listener;
    }

    public void setDisplay(SurfaceHolder holder) {
        mSurface = holder == null ? null : holder.getSurface();
        if (mPlaying) StandInFrame.show(mSurface, title(), mWidth, mHeight);
    }

    /**
     * Shows the stream on a texture instead of a SurfaceView.
     */
    public void setDisplayEx(SurfaceTexture texture) {
        mSurface = texture == null ? null : new Surface(texture);
        if (mPlaying) StandInFrame.show(mSurface, title(), mWidth, mHeight);
    }

    public void start() {
        if (mPlaying) {
            return;
        }
        if (mInitParam.iNetSDKUserId < 0) {
            if (mErrorListener != null) {
                mErrorListener.onError(this, MediaError.MEDIA_ERROR_OPEN_STREAM, ERROR_NOT_LOGGED_IN);
            }
            return;
        }
        boolean main = mInitParam.iStreamType == 0;
        mWidth = main ? 1920 : 640;
        mHeight = main ? 1080 : 360;
        mStartedAt = SystemClock.elapsedRealtime();
        mPlaying = true;
        mStreamClient.streamOpened();
        StandInFrame.show(mSurface, title(), mWidth, mHeight);
        if (mInfoListener != null) {
            mInfoListener.onInfo(this, MediaInfo.MEDIA_INFO_VIDEO_SIZE_CHANGED);
        }
    }

    public void stop() {
        if (!mPlaying) {
            return;
        }
        stopRecordingEx();
        mPlaying = false;
        mStreamClient.streamClosed();
    }

    public void release() {
        stop();
        mCompletionListener = null;
        mErrorListener = null;
        mInfoListener = null;
        mSurface = null;
    }

    public boolean isPlaying() {
        return mPlaying;
    }

    /**
     * Saves the current frame as a JPEG: 0 on success, -1 when not playing or not writable.
     */
    public int capture(String file) {
        if (!mPlaying) return -1;
        return StandInFrame.save(file, title(), mWidth, mHeight) ? 0 : -1;
    }

    /**
     * Starts recording into fileName; the file is written when recording stops.
     */
    public boolean startRecordingEx(String fileName) {
        if (!mPlaying || fileName == null || fileName.isEmpty() || mRecordingFile != null) {
            return false;
        }
        mRecordingFile = fileName;
        return true;
    }

    /**
     * Stops recording; with no real video the recording holds the stream's last frame.
     */
    public void stopRecordingEx() {
        String file = mRecordingFile;
        mRecordingFile = null;
        if (file != null) {
            StandInFrame.save(file, title(), mWidth, mHeight);
        }
    }

    public boolean isRecording() {
        return mRecordingFile != null;
    }

    public void playSound() {
        if (mPlaying) mSound = true;
    }

    public void stopSound() {
        mSound = false;
    }

    public boolean isSoundOn() {
        return mSound;
    }

    public int getVideoWidth() {
        return mWidth;
    }

    public int getVideoHeight() {
        return mHeight;
    }

    /**
     * the stream's current time, or null when not playing
     */
    public EZOSDTime getOSDTime() {
        if (!mPlaying) return null;
        Calendar now = Calendar.getInstance();
        EZOSDTime t = new EZOSDTime();
        t.year = now.get(Calendar.YEAR);
        t.month = now.get(Calendar.MONTH) + 1;
        t.day = now.get(Calendar.DAY_OF_MONTH);
        t.hour = now.get(Calendar.HOUR_OF_DAY);
        t.min = now.get(Calendar.MINUTE);
        t.sec = now.get(Calendar.SECOND);
        return t;
    }

    /**
     * bytes the stream carried since it started
     */
    public long getStreamFlow() {
        if (!mPlaying) return 0L;
        long bps = mInitParam.iStreamType == 0 ? MAIN_STREAM_BPS : SUB_STREAM_BPS;
        return (SystemClock.elapsedRealtime() - mStartedAt) * bps / 8000L;
    }

    /**
     * seconds played since start
     */
    public int getPlayTime() {
        if (!mPlaying) return 0;
        return (int) ((SystemClock.elapsedRealtime() - mStartedAt) / 1000L);
    }
}
