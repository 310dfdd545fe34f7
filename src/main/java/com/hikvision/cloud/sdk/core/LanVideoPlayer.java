/*
 * Wraps an EZMediaPlayer built over a LAN stream client for live play, snapshots, recording and
 * sound. Start and stop requests are queued on a background executor and run under the instance
 * lock. Player callbacks (completion, error, info) become numbered messages posted to a Handler,
 * whose callback reads the current play type to choose between the live-play listener and the
 * playback listener. release() shuts down the executor, marks the player released under the same
 * lock and clears pending messages, so it should be the last call made on an instance.
 */
package com.hikvision.cloud.sdk.core;

import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Message;
import android.view.SurfaceHolder;

import com.ez.player.EZMediaPlayer;
import com.ez.stream.EZStreamClientManager;
import com.ez.stream.InitParam;
import com.videogo.errorlayer.ErrorInfo;
import com.videogo.errorlayer.ErrorLayer;
import com.videogo.openapi.ConfigLoader;
import com.videogo.openapi.EZMediaPlayerEx;
import com.videogo.openapi.EzvizAPI;
import com.videogo.util.LogUtil;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LanVideoPlayer implements EZMediaPlayer.OnCompletionListener, EZMediaPlayer.OnErrorListener, EZMediaPlayer.OnInfoListener {
    private static final String TAG = "LanVideoPlayer";

    // Handler message codes
    private static final int MSG_REALPLAY_SUCCESS = 102;
    private static final int MSG_REALPLAY_FAIL = 103;
    private static final int MSG_STOP_REALPLAY_SUCCESS = 133;
    private static final int MSG_VIDEO_SIZE_CHANGED = 134;
    private static final int MSG_BACKPLAY_FINISH = 201;
    private static final int MSG_BACKPLAY_SUCCESS = 205;
    private static final int MSG_BACK_PLAY_FAIL = 206;


    /**
     * Created from the application context in the constructor and handed to the player as its
     * stream source.
     */
    private EZStreamClientManager mStreamClientManager;
    /**
     * Initialised inline, so the null check in the constructor always passes and the config is
     * always applied.
     */
    private ConfigLoader.PlayConfig mPlayConfig = new ConfigLoader.PlayConfig();
    private EZMediaPlayer mLanPlayer;

    private CloudOpenSDKListener.OnLanRealPlayListener mLanRealPlayListener;
    private CloudOpenSDKListener.OnBackPlayListener mLanBackPlayListener;
    private Handler mMsgHandler;
    /**
     * A single-thread executor, so start and stop tasks run one at a time in the order they were
     * submitted.
     */
    private ExecutorService mCachedThreadPool = Executors.newSingleThreadExecutor();
    /** Set under the instance lock by release(); start and stop tasks skip the player once set. */
    private boolean mReleased = false;

    /**
     * Values for mPlayType, which decides whether errors, size changes and success go to the
     * live-play listener or the playback listener.
     */
    public static final int TYPE_REAL_PLAY = 257;
    public static final int TYPE_BACK_PLAY = 258;
    private int mPlayType = TYPE_REAL_PLAY;


    public LanVideoPlayer(int netSdkUserId, int netSdkChannelNum, int streamType) {
        InitParam initParam = new InitParam();
        initParam.iNetSDKUserId = netSdkUserId;
        initParam.iNetSDKChannelNumber = netSdkChannelNum;
        initParam.iStreamType = streamType;
        // The stream timeout handed to the stream client through InitParam, along with the user
        // id, channel and stream type.
        initParam.iStreamTimeOut = 30000;
        // Needs EzvizAPI.mApplication to be set before any instance is constructed.
        mStreamClientManager = EZStreamClientManager.create(EzvizAPI.mApplication.getApplicationContext());
        mLanPlayer = new EZMediaPlayerEx(mStreamClientManager, initParam);

        if (mPlayConfig != null)
            ((EZMediaPlayerEx)mLanPlayer).setPlayConfig(mPlayConfig);
        // A Handler built without a Looper binds to the constructing thread's Looper, so construct
        // on a thread that has one; listener calls are then delivered on that thread.
        mMsgHandler = new Handler(mMsgCallback);
        mLanPlayer.setCompletionListener(this);
        mLanPlayer.setOnErrorListener(this);
        mLanPlayer.setOnInfoListener(this);
    }

    /**
     * 设置异步消息处理器
     */
    public void setMsgHandler(Handler handler) {
        // A replacement handler does not use mMsgCallback, so the listeners are only called if the
        // new handler dispatches these message codes itself.
        this.mMsgHandler = handler;
    }



    public void setSurfaceHolder(SurfaceHolder surfaceHolder) {
        if (mLanPlayer != null)
            mLanPlayer.setDisplay(surfaceHolder);
    }

    public void setSurfaceTexture(SurfaceTexture surfaceTexture) {
        if (mLanPlayer != null)
            mLanPlayer.setDisplayEx(surfaceTexture);
    }

    public boolean startRealPlay() {
        // Once release() has shut down the executor, returns false and queues nothing.
        if (mCachedThreadPool.isShutdown()) {
            return false;
        }
        if (mLanPlayer != null) {
            // Set on the caller's thread before the task runs, so an error raised during start is
            // reported as a live-play failure.
            mPlayType = TYPE_REAL_PLAY;
            mCachedThreadPool.submit(new Runnable() {
                @Override
                public void run() {
                    // Shares the lock with release(), so start never overlaps player release; the
                    // mReleased check skips any task that gets the lock after release.
                    synchronized (LanVideoPlayer.this) {
                        if (mLanPlayer != null && !mReleased)
                            mLanPlayer.start();
                    }
                }
            });
        }
        // True only means the request was accepted; success or failure arrives later through the
        // listener, from onInfo or onError.
        return true;
    }

    public boolean stopRealPlay() {
        if (mCachedThreadPool.isShutdown()) {
            return false;
        }
        if (mLanPlayer != null) {
            mPlayType = TYPE_REAL_PLAY;
            mCachedThreadPool.submit(new Runnable() {
                @Override
                public void run() {
                    synchronized (LanVideoPlayer.this) {
                        if (mLanPlayer != null && !mReleased) {
                            mLanPlayer.stop();
                            // The stop-success message is posted as soon as stop() returns, from
                            // the executor thread.
                            sendMessage(MSG_STOP_REALPLAY_SUCCESS, 0, null);
                        }
                    }
                }
            });
        }
        return true;
    }

    public int capturePicture(String file) {
        // getParentFile() is null for a bare file name, and then no directory is created.
        File captureDir = new File(file).getParentFile();
        if (null != captureDir && (!captureDir.exists() || captureDir.isFile())) {
            // Parent directories are made before capture, e.g. "a/b/shot.jpg" creates "a/b".
            captureDir.mkdirs();
        }
        // Returns the player's capture result unchanged.
        return mLanPlayer.capture(file);
    }

    public boolean startRecordingEx(String fileName) {
        return mLanPlayer.startRecordingEx(fileName);
    }

    /**
     * 停止录屏
     */
    public void stopRecordingEx() {
        mLanPlayer.stopRecordingEx();
    }

    /**
     * 是否在录像
     */
    public boolean isRecording() {
        return mLanPlayer.isRecording();
    }


    public void openSound() {
        mLanPlayer.playSound();
    }

    public void closeSound() {
        mLanPlayer.stopSound();
    }


    /**
     * Queued start and stop tasks are dropped and a running one is waited for; then the player is
     * released and pending messages are dropped so no listener fires afterward.
     */
    public void release() {
        if (mCachedThreadPool != null) {
            mCachedThreadPool.shutdown();
            mCachedThreadPool.shutdownNow();
        }
        // Taken after the executor stops taking work, so a task already holding the lock finishes
        // first, and any task that gets the lock later sees mReleased.
        synchronized (this) {
            mReleased = true;
            if (mLanPlayer != null)
                mLanPlayer.release();
        }
        // Drops messages already posted, so listener calls queued before release are not
        // delivered.
        if (mMsgHandler != null)
            mMsgHandler.removeCallbacksAndMessages(null);
    }

    public EZMediaPlayer.EZOSDTime getOSDTime() {
        return mLanPlayer.getOSDTime();
    }

    public long getStreamFlow() {
        return mLanPlayer.getStreamFlow();
    }

    public int getPlayTime() {
        return mLanPlayer.getPlayTime();
    }


    // ==========MediaPlayer CallBack==========
    @Override
    public void onCompletion(EZMediaPlayer ezMediaPlayer) {
        LogUtil.d(TAG, "stop success");
        // Sent for every completion whatever the play type, so only the playback listener hears of
        // it.
        sendMessage(MSG_BACKPLAY_FINISH, 0, null);
    }

    @Override
    public boolean onError(EZMediaPlayer ezMediaPlayer, EZMediaPlayer.MediaError mediaError, int i) {
        LogUtil.w(TAG, "mediaplayer onError. error is " + mediaError + ", error code is " + i);
        ErrorInfo errorinfo;
        // A timeout maps to a fixed entry in layer 2; every other error passes the raw code i into
        // layer 31.
        if (EZMediaPlayer.MediaError.MEDIA_ERROR_TIMEOUT == mediaError) {
            errorinfo = ErrorLayer.getErrorLayer(2, 400034);
        } else {
            errorinfo = ErrorLayer.getErrorLayer(31, i);
        }
        if (mPlayType == TYPE_REAL_PLAY) {
            // arg1 carries the mapped error code and obj the ErrorInfo, which the handler unpacks
            // into the listener's arguments.
            sendMessage(MSG_REALPLAY_FAIL, errorinfo.errorCode, errorinfo);
        } else {
            sendMessage(MSG_BACK_PLAY_FAIL, errorinfo.errorCode, errorinfo);
        }
        return false;
    }

    @Override
    public boolean onInfo(EZMediaPlayer ezMediaPlayer, EZMediaPlayer.MediaInfo mediaInfo) {
        LogUtil.w(TAG, "mediaplayer onInfo. info is " +mediaInfo);
        // Only the size-change info is acted on, and it also serves as the success signal, so
        // success can be reported more than once if the size changes again.
        if (EZMediaPlayer.MediaInfo.MEDIA_INFO_VIDEO_SIZE_CHANGED == mediaInfo) {
            // Encoded as "width:height", e.g. 1920 by 1080 becomes "1920:1080", which is split
            // back into two ints when the message is handled.
            sendMessage(MSG_VIDEO_SIZE_CHANGED, 0, ezMediaPlayer.getVideoWidth() + ":" + ezMediaPlayer.getVideoHeight());

            if (mPlayType == TYPE_REAL_PLAY) {
                sendMessage(MSG_REALPLAY_SUCCESS, 0, null);
            } else
                sendMessage(MSG_BACKPLAY_SUCCESS, 0, null);
        }
        return false;
    }

    // ==========HANDLER==========
    private Handler.Callback mMsgCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Runs on the handler's Looper thread, so listeners are called there.
            switch (msg.what) {
                case MSG_REALPLAY_SUCCESS:
                    if (mLanRealPlayListener != null)
                        mLanRealPlayListener.onRealPlaySuccess();
                    break;

                case MSG_REALPLAY_FAIL:
                    ErrorInfo errorInfo = (ErrorInfo) msg.obj;
                    int errorCode = errorInfo.errorCode;
                    String module = errorInfo.moduleCode;
                    String desc = errorInfo.description;
                    String suggest = errorInfo.sulution;
                    if (mLanRealPlayListener != null)
                        mLanRealPlayListener.onRealPlayFailed(errorCode, module, desc, suggest);
                    break;
                case MSG_VIDEO_SIZE_CHANGED:
                    // "1920:1080" splits into ["1920","1080"], giving width 1920 and height 1080.
                    String[] sizes = ((String)msg.obj).split(":");
                    int width=Integer.parseInt(sizes[0]);
                    int height=Integer.parseInt(sizes[1]);
                    // mPlayType is read when the message is handled, not when it was sent.
                    if (mPlayType == TYPE_REAL_PLAY&&mLanRealPlayListener!=null) {
                        mLanRealPlayListener.onVideoSizeChanged(width,height);
                    }
                    if (mPlayType == TYPE_BACK_PLAY&&mLanBackPlayListener!=null){
                        mLanBackPlayListener.onVideoSizeChanged(width,height);
                    }
                    break;
                case MSG_STOP_REALPLAY_SUCCESS:
                    if (mLanRealPlayListener != null)
                        mLanRealPlayListener.onStopRealPlaySuccess();
                    break;

                case MSG_BACKPLAY_FINISH:
                    if (mLanBackPlayListener != null)
                        mLanBackPlayListener.onBackPlayFinish();
                    break;
                case MSG_BACKPLAY_SUCCESS:
                    if (mLanBackPlayListener != null)
                        mLanBackPlayListener.onBackPlaySuccess();
                    break;
                case MSG_BACK_PLAY_FAIL:
                    ErrorInfo errorInfo1 = (ErrorInfo) msg.obj;
                    int errorCode1 = errorInfo1.errorCode;
                    String module1 = errorInfo1.moduleCode;
                    String desc1 = errorInfo1.description;
                    String suggest1 = errorInfo1.sulution;
                    if (mLanBackPlayListener != null)
                        mLanBackPlayListener.onBackPlayFailed(errorCode1,module1,desc1,suggest1);
                    break;
            }

            LogUtil.d(TAG, "msg.what=" + msg.what + ",msg.arg1=" + msg.arg1);
            // Returning false lets the Handler's own handleMessage run as well, which does nothing
            // for the plain Handler built in the constructor.
            return false;
        }
    };

    protected void sendMessage(int what, int arg1, Object obj) {
        // With no handler set, the message is dropped without notice.
        if (mMsgHandler != null) {
            Message msg = Message.obtain();
            msg.what = what;
            msg.arg1 = arg1;
            msg.obj = obj;
            mMsgHandler.sendMessage(msg);
        }
    }

    // ==========SETTER && GETTER==========
    public void setLanPlayListener(CloudOpenSDKListener.OnLanRealPlayListener listener) {
        // Read at delivery time, so a listener set after startRealPlay still receives later
        // messages.
        mLanRealPlayListener = listener;
    }

    public void setLanBackPlayListener(CloudOpenSDKListener.OnBackPlayListener playListener) {
        this.mLanBackPlayListener = playListener;
    }


    public EZMediaPlayer getLanMediaPlayer() {
        // Calls made directly on the returned player bypass the executor, the lock and the
        // released flag.
        return mLanPlayer;
    }

}
