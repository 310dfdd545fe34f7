// Stand-in for the Hikvision cloud SDK's CloudVideoPlayer (a vendor SDK not served by Maven
// Central): live view, playback and voice talk of one camera channel, with no real video. Each
// call changes the player's state and reports it to the listeners on the main thread, in the
// order the calls were made: a live or playback stream starts only once the EZ SDK is signed in
// (else it fails with the SDK's error), shows the stand-in frame (EZPlayer) at the size of the
// chosen quality, and reports that size and success; a playback ends (onBackPlayFinish) when the
// recording's length has played at the chosen speed. Live spans are kept by the EZ SDK as the
// camera's recordings.
package com.hikvision.cloud.sdk.core;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.SurfaceHolder;

import com.videogo.errorlayer.ErrorInfo;
import com.videogo.errorlayer.ErrorLayer;
import com.videogo.exception.BaseException;
import com.videogo.openapi.EZConstants;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.EZPlayer;
import com.videogo.openapi.bean.EZCloudRecordFile;
import com.videogo.openapi.bean.EZDeviceRecordFile;

import java.util.Calendar;

public class CloudVideoPlayer {

    private final String mDeviceSerial;
    private final int mChannelNo;
    private final EZPlayer mEzPlayer;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    private CloudOpenSDKListener.OnRealPlayListener mRealPlayListener;
    private CloudOpenSDKListener.OnBackPlayListener mBackPlayListener;
    private CloudOpenSDKListener.OnVoiceTalkListener mVoiceTalkListener;

    private volatile EZConstants.EZVideoLevel mVideoLevel;
    private volatile String mVerifyCode;
    private volatile boolean mSoundOn;

    // touched on the main thread only
    private boolean mRealPlaying;
    private Calendar mRealPlayStart;
    private boolean mBackPlaying;
    private long mBackRemainingMs;
    private long mBackResumedAt;
    private EZConstants.EZPlaybackRate mPlaybackRate = EZConstants.EZPlaybackRate.EZ_PLAYBACK_RATE_1;
    private boolean mTalking;
    private boolean mTalkSpeaking;
    private final Runnable mBackPlayFinish = this::finishBackPlay;

    public CloudVideoPlayer(String deviceSerial, int channelNo) {
        this.mDeviceSerial = deviceSerial;
        this.mChannelNo = channelNo;
        this.mEzPlayer = new EZPlayer(deviceSerial, channelNo);
        EZOpenSDK.getInstance().addCamera(deviceSerial, channelNo);
        this.mVideoLevel = deviceSerial == null ? EZConstants.EZVideoLevel.VIDEO_LEVEL_HD
                : EZOpenSDK.getInstance().getVideoLevel(deviceSerial, channelNo);
    }

    public void setSurfaceHolder(SurfaceHolder holder) {
        mEzPlayer.setSurfaceHolder(holder);
    }

    public void setOnRealPlayListener(CloudOpenSDKListener.OnRealPlayListener listener) {
        mRealPlayListener = listener;
    }

    public void setOnBackPlayListener(CloudOpenSDKListener.OnBackPlayListener listener) {
        mBackPlayListener = listener;
    }

    public void setOnVoicTalkListener(CloudOpenSDKListener.OnVoiceTalkListener listener) {
        mVoiceTalkListener = listener;
    }

    /**
     * Code for an encrypted device's stream; kept for the streams this player opens.
     */
    public void setPlayVerifyCode(String verifyCode) {
        mVerifyCode = verifyCode;
    }

    /**
     * Sets the camera's quality (an EZVideoLevel number); a running stream changes size.
     */
    public void setVideoLevel(int videoLevel) throws BaseException {
        EZOpenSDK.getInstance().setVideoLevel(mDeviceSerial, mChannelNo, videoLevel);
        mVideoLevel = EZConstants.EZVideoLevel.getVideoLevel(videoLevel);
        mMainHandler.post(() -> {
            if (mEzPlayer.isPlaying()) {
                mEzPlayer.start(mVideoLevel.getWidth(), mVideoLevel.getHeight());
                if (mRealPlaying && mRealPlayListener != null) {
                    mRealPlayListener.onVideoSizeChanged(mVideoLevel.getWidth(), mVideoLevel.getHeight());
                } else if (mBackPlaying && mBackPlayListener != null) {
                    mBackPlayListener.onVideoSizeChanged(mVideoLevel.getWidth(), mVideoLevel.getHeight());
                }
            }
        });
    }

    /**
     * @return the error that stops a stream from opening, or null when it can open
     */
    private ErrorInfo openError() {
        if (!EZOpenSDK.getInstance().isLogin()) {
            return ErrorLayer.getErrorLayer(ErrorLayer.MODULE_STREAM, EZOpenSDK.ERROR_NOT_LOGIN);
        }
        return null;
    }

    // ========== live ==========

    public boolean startRealPlay() {
        mMainHandler.post(() -> {
            if (mRealPlaying) {
                return;
            }
            ErrorInfo error = openError();
            if (error != null) {
                if (mRealPlayListener != null) {
                    mRealPlayListener.onRealPlayFailed(error.errorCode, error.moduleCode, error.description, error.sulution);
                }
                return;
            }
            stopBackPlayQuietly();
            mEzPlayer.start(mVideoLevel.getWidth(), mVideoLevel.getHeight());
            mRealPlaying = true;
            mRealPlayStart = Calendar.getInstance();
            if (mRealPlayListener != null) {
                mRealPlayListener.onVideoSizeChanged(mVideoLevel.getWidth(), mVideoLevel.getHeight());
                mRealPlayListener.onRealPlaySuccess();
            }
        });
        return true;
    }

    public boolean stopRealPlay() {
        mMainHandler.post(() -> {
            if (!mRealPlaying) {
                return;
            }
            endRealPlay();
            if (mRealPlayListener != null) {
                mRealPlayListener.onStopRealPlaySuccess();
            }
        });
        return true;
    }

    private void endRealPlay() {
        mRealPlaying = false;
        mEzPlayer.stop();
        mSoundOn = false;
        EZOpenSDK.getInstance().addRecord(mDeviceSerial, mChannelNo, mRealPlayStart, Calendar.getInstance());
        mRealPlayStart = null;
    }

    // ========== sound ==========

    /**
     * @return true when sound was turned on (a stream is playing)
     */
    public boolean openSound() {
        if (!mEzPlayer.isPlaying()) {
            return false;
        }
        mSoundOn = true;
        return true;
    }

    /**
     * @return true when sound was on and is now off
     */
    public boolean closeSound() {
        boolean wasOn = mSoundOn;
        mSoundOn = false;
        return wasOn;
    }

    // ========== playback ==========

    public void startPlayback(EZDeviceRecordFile file) {
        startPlayback(file == null ? null : file.getStartTime(), file == null ? null : file.getStopTime());
    }

    public void startPlayback(EZCloudRecordFile file) {
        startPlayback(file == null ? null : file.getStartTime(), file == null ? null : file.getStopTime());
    }

    private void startPlayback(final Calendar start, final Calendar stop) {
        mMainHandler.post(() -> {
            ErrorInfo error = openError();
            if (error == null && (start == null || stop == null || !stop.after(start))) {
                error = ErrorLayer.getErrorLayer(ErrorLayer.MODULE_STREAM, EZOpenSDK.ERROR_PARAMETER);
            }
            if (error != null) {
                if (mBackPlayListener != null) {
                    mBackPlayListener.onBackPlayFailed(error.errorCode, error.moduleCode, error.description, error.sulution);
                }
                return;
            }
            if (mRealPlaying) {
                endRealPlay();
            }
            stopBackPlayQuietly();
            mEzPlayer.start(mVideoLevel.getWidth(), mVideoLevel.getHeight());
            mBackPlaying = true;
            mBackRemainingMs = stop.getTimeInMillis() - start.getTimeInMillis();
            scheduleBackPlayFinish();
            if (mBackPlayListener != null) {
                mBackPlayListener.onVideoSizeChanged(mVideoLevel.getWidth(), mVideoLevel.getHeight());
                mBackPlayListener.onBackPlaySuccess();
            }
        });
    }

    private void scheduleBackPlayFinish() {
        mMainHandler.removeCallbacks(mBackPlayFinish);
        mBackResumedAt = SystemClock.uptimeMillis();
        mMainHandler.postDelayed(mBackPlayFinish, (long) (mBackRemainingMs / mPlaybackRate.getSpeed()));
    }

    private void finishBackPlay() {
        if (!mBackPlaying) {
            return;
        }
        stopBackPlayQuietly();
        if (mBackPlayListener != null) {
            mBackPlayListener.onBackPlayFinish();
        }
    }

    private void stopBackPlayQuietly() {
        mMainHandler.removeCallbacks(mBackPlayFinish);
        if (mBackPlaying) {
            mBackPlaying = false;
            mEzPlayer.stop();
            mSoundOn = false;
        }
    }

    public void stopPlayback() {
        mMainHandler.post(() -> {
            if (!mBackPlaying) {
                return;
            }
            stopBackPlayQuietly();
            if (mBackPlayListener != null) {
                mBackPlayListener.onStopBackPlaySuccess();
            }
        });
    }

    /**
     * Changes the playback speed of a running playback; false when none is running.
     */
    public boolean setPlaybackRate(EZConstants.EZPlaybackRate rate) {
        if (rate == null || !mBackPlaying) {
            return false;
        }
        long played = (long) ((SystemClock.uptimeMillis() - mBackResumedAt) * mPlaybackRate.getSpeed());
        mBackRemainingMs = Math.max(0L, mBackRemainingMs - played);
        mPlaybackRate = rate;
        scheduleBackPlayFinish();
        return true;
    }

    // ========== voice talk ==========

    public void startVoiceTalk() {
        mMainHandler.post(() -> {
            if (mTalking) {
                return;
            }
            ErrorInfo error = openError();
            if (error != null) {
                if (mVoiceTalkListener != null) {
                    mVoiceTalkListener.onVoiceTalkFail(error.errorCode, error.moduleCode, error.description, error.sulution);
                }
                return;
            }
            mTalking = true;
            mTalkSpeaking = false;
            if (mVoiceTalkListener != null) {
                mVoiceTalkListener.onStartVoiceTalkSuccess();
            }
        });
    }

    public void stopVoiceTalk() {
        mMainHandler.post(() -> {
            if (!mTalking) {
                return;
            }
            mTalking = false;
            mTalkSpeaking = false;
            if (mVoiceTalkListener != null) {
                mVoiceTalkListener.onStopVoiceTalkSuccess();
            }
        });
    }

    /**
     * Half-duplex talk: true to speak, false to listen; only while talking.
     */
    public void setVoiceTalkStatus(boolean speaking) {
        mMainHandler.post(() -> {
            if (mTalking) {
                mTalkSpeaking = speaking;
            }
        });
    }

    public boolean isVoiceTalkSpeaking() {
        return mTalkSpeaking;
    }

    // ========== other ==========

    public EZPlayer getEzPlayer() {
        return mEzPlayer;
    }

    /**
     * Stops everything without telling the listeners and drops them.
     */
    public void release() {
        mMainHandler.removeCallbacksAndMessages(null);
        mMainHandler.post(() -> {
            if (mRealPlaying) {
                endRealPlay();
            }
            stopBackPlayQuietly();
            mTalking = false;
        });
        mRealPlayListener = null;
        mBackPlayListener = null;
        mVoiceTalkListener = null;
    }
}
