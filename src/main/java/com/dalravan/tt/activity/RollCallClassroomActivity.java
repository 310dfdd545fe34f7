/*
 * Plays one camera channel live through the cloud video SDK so a user can capture a frame and
 * submit a head count with that frame for a class or room. onCreate calls initUI, which reads the
 * launch extras, wires the buttons and registers a surface callback. The first surface creation
 * fetches device info and then starts playback; later surface losses stop playback and remember
 * whether to resume. A capture runs on a worker thread and stores its file path in imgPath, and
 * the confirm button uploads the count and that file to one of two endpoints chosen by room type.
 * On a "200" reply the picture is deleted, RESULT_OK is set and the screen closes, while rotation
 * switches between a full-screen player and the portrait form.
 */
package com.dalravan.tt.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hikvision.cloud.sdk.CloudOpenSDK;
import com.hikvision.cloud.sdk.core.CloudOpenSDKListener;
import com.hikvision.cloud.sdk.core.CloudVideoPlayer;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.videogo.exception.BaseException;
import com.videogo.openapi.EZConstants;
import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.openapi.bean.EZDeviceInfo;
import com.videogo.widget.CheckTextButton;
import com.dalravan.tt.contants.Constants;
import com.dalravan.tt.utils.DisplayUtils;
import com.dalravan.tt.utils.FunctionUtils;
import com.dalravan.tt.utils.PrivateShardedPreference;
import com.dalravan.tt.utils.RxUtils;
import com.dalravan.tt.utils.ScreenOrientationHelper;
import com.dalravan.tt.utils.Tools;
import com.dalravan.tt.utils.UploadFile;
import com.dalravan.tt.widget.BaseActivity;
import com.dalravan.tt.widget.CustomPromptDialog;
import com.dalravan.tt.widget.TitleBar;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen state is shared through fields: isPlayOpenStatus gates the control bar, sound toggle and
 * capture, imgPath links capture to submit, and the two players are recreated on every startPlay.
 */
public class RollCallClassroomActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout mPlayerControlLl;
    private RelativeLayout mPlayerAreaRl;
    private ImageView mPlayerSoundBtn;
    private RelativeLayout mPlayerPlayLargeBtn;
    private ImageView mPlayerStopBtn;
    private CheckTextButton mPlayerFullScreenBtn;

    private SurfaceView mSurfaceView;
    private ProgressBar mProgressBar;

    /**
     * Both of these come from the launch extras in initUI and are passed to every createPlayer
     * call, so the device and channel stay fixed for the screen's lifetime.
     */
    private String mDeviceSerial; //设备序列号
    private int mChannelNo; //通道号
    private CloudVideoPlayer mRealPlayer; //播放器
    private CloudVideoPlayer mTalkPlayer; //对讲机

    private EZDeviceInfo mDeviceInfo;
    private ScreenOrientationHelper mScreenOrientationHelper = null;

    private Disposable mPlayerDeviceInfoDisposable;
    private RxPermissions mRxPermissions;
    private EZConstants.EZTalkbackCapability mTalkAbility;

    private AlertDialog mVerifyCodeAlertDialog;

    /**
     * Set true by onRealPlaySuccess and by the stop/play toggle, and set false by the stop and
     * failure callbacks; taps on the surface, sound button and capture button do nothing while it
     * is false.
     */
    private boolean isPlayOpenStatus;//是否开启或者停止了播放
    private boolean isSoundOpenStatus;//是否开启了音频
    /**
     * Stays false until the large play button is pressed; after that every restart, including the
     * stop/play toggle and surface recreation, applies the verify code.
     */
    private boolean isEncry = false;//是否加密
    /**
     * Starts at the HD level and is replaced by the matching camera's reported level in
     * getDeviceInfo; startPlay hands it to setVideoLevel on each start.
     */
    private int mCurrentlevelQuality = EZConstants.EZVideoLevel.VIDEO_LEVEL_HD.getVideoLevel();

    private TextView tv_activity_roll_call_classroom_screenshot;
    private RelativeLayout rl_activity_roll_call_classroom_down_layout;
    private LinearLayout ll_activity_roll_call_classroom_number_operate_layout;
    private EditText et_activity_roll_call_classroom_number;
    private TextView tv_activity_roll_call_classroom_ok;
    private TextView tv_activity_roll_call_classroom_modified_number;

    private String classTimetableId;//课次id

    /**
     * Written only by the capture thread after a successful capture, uploaded as the "screenshot"
     * file part by both submit methods, and handed to deletePic after a "200" reply; a failed
     * capture leaves any earlier path in place.
     */
    private String imgPath = "";
    /**
     * The modify-count button sets this to 2, which makes the next confirm ask for confirmation
     * before submitting; no shown code sets it back to 1.
     */
    private int submitFlag = 1;//1表示第一次点击确定
    /**
     * Holds isPlayOpenStatus as it was when the surface was destroyed, so surfaceCreated can
     * restart playback only if it had been running.
     */
    private boolean isOldPlaying;//旧值
    /**
     * Lets the first surfaceCreated fetch device info, while later creations only resume playback.
     */
    private boolean isHolderFirstCreated = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_roll_call_classroom);

        setTransparentStatusbar(findViewById(R.id.root));//设置沉浸式状态栏

        // initUI looks up views, so it must run after setContentView has set the layout.
        initUI();

    }

    private void initUI() {
        //顶部
        String classRoomName = getIntent().getExtras().getString("classRoomName");
        // The launching intent must carry extras, since getExtras() is dereferenced directly; this
        // id is used by the student list action and sent by the ordinary-room submit.
        classTimetableId = getIntent().getExtras().getString("classTimetableId");
        TitleBar.with(this)
                .setCenterTitle(classRoomName)
                .setLeftAction(v -> finish())
                .setRightText("学员名单")
                .setRightAction(v -> {
                    // A null or empty id shows an info dialog in place of opening the student
                    // list.
                    if (classTimetableId == null || "".equals(classTimetableId)) {
                        Tools.showDialogInfo(RollCallClassroomActivity.this, "确定", "此课次无学员");
                    } else {
                        Intent intent = new Intent(RollCallClassroomActivity.this, ClassRollCallStudentListDialogActivity.class);
                        intent.putExtra("classTimetableId", classTimetableId);
                        startActivity(intent);
                    }

                });

        mSurfaceView = findViewById(R.id.realplay_id_surface_v);
        mProgressBar = findViewById(R.id.realplay_id_pb);

        mPlayerPlayLargeBtn = findViewById(R.id.player_play_btn);
        mPlayerPlayLargeBtn.setOnClickListener(this);

        mPlayerAreaRl = findViewById(R.id.realplay_player_area);//视频播放区域
        mPlayerControlLl = findViewById(R.id.play_control_bar);
        mPlayerStopBtn = findViewById(R.id.play_stop_btn);
        mPlayerSoundBtn = findViewById(R.id.play_sound_btn);
        mPlayerFullScreenBtn = findViewById(R.id.fullscreen_button);
        // The helper is bound to the full-screen button and is started in onStart and stopped in
        // onStop.
        mScreenOrientationHelper = new ScreenOrientationHelper(this, mPlayerFullScreenBtn);

        Bundle args = getIntent().getExtras();
        mDeviceSerial = args.getString("device_serial");
        String ch = args.getString("channel_no");
        // A missing or non-numeric "channel_no" makes parseInt throw, so the extra must hold
        // digits; for example "1" selects channel 1.
        mChannelNo = Integer.parseInt(ch);
        mRxPermissions = new RxPermissions(this);
        // initPlayer only registers the surface callback, so nothing plays until the surface
        // exists.
        initPlayer();
        //点击画面显示/隐藏控制栏
        mSurfaceView.setOnClickListener(view ->{
            // Ignored while stopped so the control bar cannot be shown over a stopped player.
            if (!isPlayOpenStatus) return;
            if (mPlayerControlLl.getVisibility() == View.VISIBLE) {
                mPlayerControlLl.setVisibility(View.GONE);
            } else {
                mPlayerControlLl.setVisibility(View.VISIBLE);
            }
        });
        //停止/播放按钮监听
        mPlayerStopBtn.setOnClickListener(view -> {
            // The flag flips at once here, before the SDK reports the result; onRealPlayFailed
            // resets it to false if the start does not succeed.
            if (isPlayOpenStatus){
                stopPlay();
                isPlayOpenStatus = false;
            }else{
                //开启播放
                startPlay(isEncry);
                isPlayOpenStatus = true;
            }
        });

        mPlayerSoundBtn.setOnClickListener(view -> {
            // Sound can be toggled only while playing; the flag and icon change only when the SDK
            // call returns true, so a failed toggle leaves both as they were.
            if(!isPlayOpenStatus) return;

            String msg = "";

            if (isSoundOpenStatus) {
                if (mRealPlayer.closeSound()) {
                    isSoundOpenStatus = false;
                    msg = "声音关闭成功";
                    mPlayerSoundBtn.setBackgroundResource(R.drawable.play_control_sound_off_selector);
                } else {
                    msg = "声音关闭失败";
                }
            } else {
                if (mRealPlayer.openSound()) {
                    isSoundOpenStatus = true;
                    msg = "声音开启成功";
                    mPlayerSoundBtn.setBackgroundResource(R.drawable.play_control_sound_selector);
                } else {
                    msg = "声音开启失败";
                }
            }

            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();

        });

        tv_activity_roll_call_classroom_screenshot = findViewById(R.id.tv_activity_roll_call_classroom_screenshot);
        tv_activity_roll_call_classroom_screenshot.setOnClickListener(this);
        rl_activity_roll_call_classroom_down_layout = findViewById(R.id.rl_activity_roll_call_classroom_down_layout);
        ll_activity_roll_call_classroom_number_operate_layout = findViewById(R.id.ll_activity_roll_call_classroom_number_operate_layout);
        et_activity_roll_call_classroom_number = findViewById(R.id.et_activity_roll_call_classroom_number);
        tv_activity_roll_call_classroom_ok = findViewById(R.id.tv_activity_roll_call_classroom_ok);
        tv_activity_roll_call_classroom_ok.setOnClickListener(this);
        tv_activity_roll_call_classroom_modified_number = findViewById(R.id.tv_activity_roll_call_classroom_modified_number);

        tv_activity_roll_call_classroom_modified_number.setOnClickListener(this);

        // "0" shows the capture button and count input, "1" shows only the modify button, and any
        // other value keeps the layout's default visibility.
        String callTheRollStatus = getIntent().getExtras().getString("callTheRollStatus");//点名状态（0未点名 1已点名）
        if("0".equals(callTheRollStatus)) {//未点名
            tv_activity_roll_call_classroom_screenshot.setVisibility(View.VISIBLE);
            ll_activity_roll_call_classroom_number_operate_layout.setVisibility(View.VISIBLE);
            tv_activity_roll_call_classroom_modified_number.setVisibility(View.GONE);
        } else if("1".equals(callTheRollStatus)) {//已点名
            tv_activity_roll_call_classroom_screenshot.setVisibility(View.GONE);
            ll_activity_roll_call_classroom_number_operate_layout.setVisibility(View.GONE);
            tv_activity_roll_call_classroom_modified_number.setVisibility(View.VISIBLE);
        }


    }

    //点击事件
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //播放视频
            case R.id.player_play_btn:
                // Pressing the large play button turns the verify code on for this and all later
                // starts.
                isEncry = true;
                startPlay(isEncry);
                break;
            //修改人数
            case R.id.tv_activity_roll_call_classroom_modified_number:
                tv_activity_roll_call_classroom_screenshot.setVisibility(View.VISIBLE);
                ll_activity_roll_call_classroom_number_operate_layout.setVisibility(View.VISIBLE);
                tv_activity_roll_call_classroom_ok.setText("确定修改");
                tv_activity_roll_call_classroom_modified_number.setVisibility(View.GONE);
                // The count input and capture button reappear so the user can enter a new count
                // and take a new capture if needed.
                submitFlag = 2;//表示修改人数
                break;
            //确定
            case R.id.tv_activity_roll_call_classroom_ok:
                // When FunctionUtils.isFastDoubleClick returns true, the click is dropped entirely
                // and nothing is checked or sent.
                if (!FunctionUtils.isFastDoubleClick()) {
                    // Trimmed, so input of only spaces counts as empty; the text is sent as typed
                    // with no numeric check here.
                    String peopleNumber = et_activity_roll_call_classroom_number.getText().toString().trim();
                    if("".equals(peopleNumber)) {
                        Toast.makeText(this, "请输入人数！", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // imgPath stays "" until a screenshot has been captured, so a submit needs
                    // both a count and a capture.
                    if("".equals(imgPath)) {
                        Toast.makeText(this, "请截图", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // isEmptyRoom picks the endpoint: "" or "0" uses the two-argument ordinary
                    // submit, "1" uses the three-argument empty-room submit, and any other value,
                    // including null, sends nothing. The status copies callTheRollStatus when it
                    // is "0" or "1", otherwise "". For example isEmptyRoom "1" with
                    // callTheRollStatus "0" calls setPeopleNumber(count, "", "0").
                    String isEmptyRoom = getIntent().getExtras().getString("isEmptyRoom");//是否是空教室 0否 1是 "":普通教室
                    String callTheRollStatus = getIntent().getExtras().getString("callTheRollStatus");//点名状态（0未点名 1已点名）
                    // On the first-time path the count is sent at once, with no confirmation.
                    if (submitFlag == 1){
                        //确定
                        if("".equals(isEmptyRoom)){
                            //普通教室
                            String status = "";
                            if("0".equals(callTheRollStatus)) {//未点名
                                status = "0";//正常
                            } else if("1".equals(callTheRollStatus)) {//已点名
                                status = "1";//修改
                            }
                            setPeopleNumber(peopleNumber, status);//提交点名
                        }else if("0".equals(isEmptyRoom)){
                            //空教室--签到
                            String status = "";
                            if("0".equals(callTheRollStatus)) {//未点名
                                status = "0";//正常
                            } else if("1".equals(callTheRollStatus)) {//已点名
                                status = "1";//修改
                            }
                            setPeopleNumber(peopleNumber, status);//提交点名
                        }else if("1".equals(isEmptyRoom)){
                            //空教室--点名
                            String status = "";
                            if("0".equals(callTheRollStatus)) {//未点名
                                status = "0";//正常
                            } else if("1".equals(callTheRollStatus)) {//已点名
                                status = "1";//修改
                            }
                            setPeopleNumber(peopleNumber, "", status);//提交点名
                        }
                    } else if(submitFlag == 2) {
                        //修改人数
                        CustomPromptDialog.Builder builder = new CustomPromptDialog.Builder(RollCallClassroomActivity.this);
                        builder.setMessage("确认修改人数吗？");
                        builder.setTitle("提示");
                        builder.setPositiveButton("确定",
                                (dialog, which) -> {
                                    dialog.dismiss();
                                    // Inside the dialog the same room-type and status mapping runs
                                    // as on the first-time path.
                                    if("".equals(isEmptyRoom)){
                                        //普通教室
                                        String status = "";
                                        if("0".equals(callTheRollStatus)) {//未点名
                                            status = "0";//正常
                                        } else if("1".equals(callTheRollStatus)) {//已点名
                                            status = "1";//修改
                                        }
                                        setPeopleNumber(peopleNumber, status);//提交点名
                                    }else if("0".equals(isEmptyRoom)){
                                        //空教室--签到
                                        String status = "";
                                        if("0".equals(callTheRollStatus)) {//未点名
                                            status = "0";//正常
                                        } else if("1".equals(callTheRollStatus)) {//已点名
                                            status = "1";//修改
                                        }
                                        setPeopleNumber(peopleNumber, status);//提交点名
                                    }else if("1".equals(isEmptyRoom)){
                                        //空教室--点名
                                        String status = "";
                                        if("0".equals(callTheRollStatus)) {//未点名
                                            status = "0";//正常
                                        } else if("1".equals(callTheRollStatus)) {//已点名
                                            status = "1";//修改
                                        }
                                        setPeopleNumber(peopleNumber, "", status);//提交点名
                                    }
                                });
                        builder.setNegativeButton("取消",
                                (dialog, which) -> dialog.dismiss());
                        builder.create().show();
                    }
                }
                break;
            case R.id.tv_activity_roll_call_classroom_screenshot:
                // Capture is allowed only while playing; returning here has the same effect as
                // break.
                if (!isPlayOpenStatus) return;
                // The wait dialog opens before the worker starts, and each branch dismisses it
                // again on the UI thread.
                Tools.showWaitDialog(this);
                new Thread(() -> {
                    // The file name is "hik_" plus a 14-digit local timestamp and ".jpg", saved
                    // under DCIM/Camera; two captures in the same second write the same path.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
                    String name = String.format("hik_%s.jpg", sdf.format(new Date()));
                    String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath()
                            + "/" + "Camera" + "/" + name;
                    // The capture runs on the worker thread and a return of 0 means success; on
                    // any other value imgPath keeps its previous value.
                    if (mRealPlayer.getEzPlayer().capturePicture(path) == 0) {
                        // The path is stored before the preview is posted, so a confirm made while
                        // the preview is open already uploads this capture.
                        imgPath = path;
                        runOnUiThread(() -> {
                            Toast.makeText(RollCallClassroomActivity.this, "截屏成功", Toast.LENGTH_SHORT).show();
                            Tools.dismissWaitDialog();
                            // The preview decodes the just-written file from disk by its path.
                            showCapturePicPopupWindow(path);
                        });
                    } else {
                        runOnUiThread(() -> {
                            Tools.dismissWaitDialog();
                            Toast.makeText(RollCallClassroomActivity.this, "截屏失败", Toast.LENGTH_SHORT).show();
                        });
                    }
                }).start();
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Sensor-driven rotation stays off until onRealPlaySuccess turns it back on, so the screen
        // does not rotate before video appears.
        mScreenOrientationHelper.postOnStart();
        mScreenOrientationHelper.disableSensorOrientation();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Paired with postOnStart so the helper follows the visible lifetime of the activity.
        mScreenOrientationHelper.postOnStop();
    }

    /**
     * 初始化播放器
     */
    private void initPlayer() {
        // The surface lifetime drives playback: the SDK player renders into this holder, so
        // playback stops when the holder goes away and resumes when it returns.
        mSurfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder surfaceHolder) {
                // The first creation runs getDeviceInfo, which ends by calling startPlay; each
                // later creation restarts only if playback was running when the surface was
                // destroyed.
                if (isHolderFirstCreated){
                    isHolderFirstCreated = false;
                    getDeviceInfo();
                }else{
                    if (isOldPlaying) startPlay(isEncry);
                }

            }

            @Override
            public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
                // The state is saved before stopPlay, because the stop callback sets
                // isPlayOpenStatus to false.
                isOldPlaying = isPlayOpenStatus;
                stopPlay();
            }
        });
    }

    /**
     * 获得设备信息
     */
    private void getDeviceInfo() {
        // The SDK lookup by serial runs inside the emitter, and RxUtils.io2Main sets the threads
        // for the lookup and the observer; the disposable is kept so the observer can dispose it
        // after it ends.
        mPlayerDeviceInfoDisposable = Observable.create((ObservableOnSubscribe<EZDeviceInfo>) emitter -> {
            EZDeviceInfo deviceInfo = CloudOpenSDK.getEZDeviceInfo(mDeviceSerial);
            if (null != deviceInfo) {
                emitter.onNext(deviceInfo);
            } else {
                // A null lookup ends in onError with a plain Throwable, which shows no toast and
                // starts no playback; the later onComplete is ignored because RxJava drops signals
                // after a terminal event.
                emitter.onError(new Throwable());
            }
            emitter.onComplete();
        }).compose(RxUtils.io2Main())
                .subscribeWith(new DisposableObserver<EZDeviceInfo>() {
                    @Override
                    public void onNext(EZDeviceInfo deviceInfo) {
                        // The talk capability saved here is read by the voice-talk listener to
                        // choose half-duplex handling.
                        mDeviceInfo = deviceInfo;
                        mTalkAbility = mDeviceInfo.isSupportTalk();
                        List<EZCameraInfo> cameraInfoList = mDeviceInfo.getCameraInfoList();
                        // A null camera list returns before startPlay, so no playback begins in
                        // that case.
                        if (null == cameraInfoList) {
                            return;
                        }
                        for (EZCameraInfo cameraInfo : cameraInfoList) {
                            // 每个摄像头的characteristic需要独立判断，所以这里需要对应到指定的摄像头
                            if (cameraInfo.getCameraNo() == mChannelNo) {
                                // Only the camera whose number equals mChannelNo sets the level;
                                // with no match the HD default stays.
                                mCurrentlevelQuality = cameraInfo.getVideoLevel().getVideoLevel();
                                if (mCurrentlevelQuality == EZConstants.EZVideoLevel.VIDEO_LEVEL_FLUNET
                                        .getVideoLevel()
                                        || mCurrentlevelQuality == EZConstants.EZVideoLevel.VIDEO_LEVEL_BALANCED
                                                .getVideoLevel()
                                        || mCurrentlevelQuality == EZConstants.EZVideoLevel.VIDEO_LEVEL_HD.getVideoLevel()
                                        || mCurrentlevelQuality == EZConstants.EZVideoLevel.VIDEO_LEVEL_SUPERCLEAR
                                                .getVideoLevel()) {
                                } else {
                                }
                            }
                        }
                        //开启播放
                        startPlay(isEncry);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only SDK BaseException messages are shown; other errors end silently.
                        if (e instanceof BaseException) {
                            Toast.makeText(RollCallClassroomActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                        }

                        // The subscription is disposed once it has ended, so the stored disposable
                        // no longer holds it.
                        if (mPlayerDeviceInfoDisposable != null && !mPlayerDeviceInfoDisposable.isDisposed()) {
                            mPlayerDeviceInfoDisposable.dispose();
                        }

                    }

                    @Override
                    public void onComplete() {
                        if (mPlayerDeviceInfoDisposable != null && !mPlayerDeviceInfoDisposable.isDisposed()) {
                            mPlayerDeviceInfoDisposable.dispose();
                        }
                    }
                });
    }

    /**
     * 开启播放
     *
     * @param isEncry 是否加密设备
     */
    private void startPlay(boolean isEncry) {

        // Each call releases the previous real-play and talk players and creates new ones for the
        // same serial and channel.
        if (mRealPlayer != null) {
            mRealPlayer.release();
        }
        if (mTalkPlayer != null) {
            mTalkPlayer.release();
        }
        // Two players open on the same serial and channel: the first renders into the surface, the
        // second serves only voice talk through onVoiceTalkListener.
        mRealPlayer = CloudOpenSDK.getInstance().createPlayer(mDeviceSerial, mChannelNo);
        mRealPlayer.setSurfaceHolder(mSurfaceView.getHolder());
        mTalkPlayer = CloudOpenSDK.getInstance().createPlayer(mDeviceSerial, mChannelNo);
        mTalkPlayer.setOnVoicTalkListener(onVoiceTalkListener);

        // The verify code from Constants is set on both players only when isEncry is true.
        if (isEncry) {
            mRealPlayer.setPlayVerifyCode(Constants.VERIFY_CODE);
            mTalkPlayer.setPlayVerifyCode(Constants.VERIFY_CODE);
        }
        // Sound starts closed; onRealPlaySuccess opens it once video is running.
        mRealPlayer.closeSound();
        // setVideoLevel runs on its own thread, with no ordering against startRealPlay; a
        // BaseException it throws is only printed.
        new Thread(() -> {
            try {
                mRealPlayer.setVideoLevel(mCurrentlevelQuality);
            } catch (BaseException e) {
                e.printStackTrace();
            }
        }).start();
        mRealPlayer.startRealPlay();

        // The spinner shows until one of the play callbacks hides it.
        mPlayerPlayLargeBtn.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.VISIBLE);
        mRealPlayer.setOnRealPlayListener(new CloudOpenSDKListener.OnRealPlayListener() {
            @Override
            public void onRealPlaySuccess() {
                // Rotation by sensor is turned on only after video is running, matching the
                // disableSensorOrientation call in onStart.
                mScreenOrientationHelper.enableSensorOrientation();
                isPlayOpenStatus = true;
                mPlayerPlayLargeBtn.setVisibility(View.GONE);
                mProgressBar.setVisibility(View.GONE);
                // The sound flag follows the return value of openSound.
                if (mRealPlayer.openSound()) {
                    isSoundOpenStatus = true;
                }
                mPlayerSoundBtn.setBackgroundResource(R.drawable.play_control_sound_selector);
                mPlayerStopBtn.setBackgroundResource(R.drawable.player_stop_selector);
            }

            @Override
            public void onStopRealPlaySuccess() {
                // A stop resets both flags, hides the control bar and shows the large play button
                // so playback can be started again.
                isPlayOpenStatus = false;
                isSoundOpenStatus = false;
                mPlayerSoundBtn.setBackgroundResource(R.drawable.play_control_sound_off_selector);
                mPlayerStopBtn.setBackgroundResource(R.drawable.player_play_selector);
                mPlayerControlLl.setVisibility(View.GONE);
                mPlayerPlayLargeBtn.setVisibility(View.VISIBLE);
            }

            @Override
            public void onRealPlayFailed(int code, String name, String message, String detail) {
                // The toast shows the SDK's failure code and message so the camera fault can be
                // traced.
                Toast.makeText(RollCallClassroomActivity.this, code +":海康云眸摄相机出现问题，请检查对应的摄像机，"+ message, Toast.LENGTH_SHORT).show();
                isPlayOpenStatus = false;
                isSoundOpenStatus = false;
                mProgressBar.setVisibility(View.GONE);
                switch (code) {
                    // 设备验证码错误时弹出验证码对话框
                    case 400035:
                    case 400036:
                        if (mVerifyCodeAlertDialog != null && !mVerifyCodeAlertDialog.isShowing()) {
                            mVerifyCodeAlertDialog.show();
                        }
                        break;
                    // Any other failure code calls stopPlay, which closes sound and stops both
                    // streams without releasing the players.
                    default:
                        stopPlay();
                        break;
                }
            }

            @Override
            public void onVideoSizeChanged(int i, int i1) {

            }
        });
    }

    /**
     * 停止播放
     */
    private void stopPlay() {
        // Players are stopped here, not released; startPlay releases them before replacing them,
        // and onDestroy releases them at the end.
        if (mRealPlayer != null) {
            mRealPlayer.closeSound();
            mRealPlayer.stopRealPlay();
            mTalkPlayer.stopVoiceTalk();
        }
    }

    /*
     * 对讲开启监听
     */
     private CloudOpenSDKListener.OnVoiceTalkListener onVoiceTalkListener = new CloudOpenSDKListener.OnVoiceTalkListener() {

        // Starting talk mutes the live sound and clears its flag; for a half-duplex device the
        // talk player is also put into talking state.
        @Override
        public void onStartVoiceTalkSuccess() {
            if (isSoundOpenStatus) {
                isSoundOpenStatus = false;
                mRealPlayer.closeSound();
            }

            if (mTalkAbility == EZConstants.EZTalkbackCapability.EZTalkbackHalfDuplex) {
                mTalkPlayer.setVoiceTalkStatus(true);
            }
        }

        @Override
        public void onStopVoiceTalkSuccess() {
            // When talk stops, live sound is reopened whenever the flag is off, which includes the
            // case where sound was already off before talk began.
            if (!isSoundOpenStatus) {
                isSoundOpenStatus = true;
                mRealPlayer.openSound();
            }
        }

        @Override
        public void onVoiceTalkFail(int i, String s, String s1, String s2) {
            // Only the third string argument of the failure is shown to the user.
            Toast.makeText(RollCallClassroomActivity.this, s1, Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Shared by both popup overloads; it is null whenever no preview is showing, because
     * hideCapturePicPopupWindow clears it.
     */
    private PopupWindow mCapturePicPopupWindow;
    private ImageView mCaptureImgIv;

    /**
     * Same preview as the path overload, but the bitmap is supplied already decoded.
     */
    private void showCapturePicPopupWindow(Bitmap pic) {
        // Because hide always nulls the field, the null check below always passes and every call
        // builds and shows a new popup.
        hideCapturePicPopupWindow();
        if (mCapturePicPopupWindow == null) {
            LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            ViewGroup root = (ViewGroup) inflater.inflate(R.layout.dialog_capture_pic, null, true);
            ImageView closeIv = (ImageView) root.findViewById(R.id.capture_close_ic);
            mCaptureImgIv = (ImageView) root.findViewById(R.id.capture_img);

            mCapturePicPopupWindow = new PopupWindow(root,
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            mCapturePicPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            mCapturePicPopupWindow.setAnimationStyle(R.style.popwindowAppearAnim);
            mCapturePicPopupWindow.setFocusable(true);
            mCapturePicPopupWindow.setOutsideTouchable(false);
            // The popup fills the window and is anchored below the player area.
            mCapturePicPopupWindow.showAsDropDown(mPlayerAreaRl);
            // Any dismissal, including the system's, runs hide, which clears the field so the next
            // capture builds a fresh popup.
            mCapturePicPopupWindow.setOnDismissListener(() -> hideCapturePicPopupWindow());
            closeIv.setOnClickListener(v -> hideCapturePicPopupWindow());
        }

        mCaptureImgIv.setImageBitmap(pic);
        mCapturePicPopupWindow.update();
    }

    private void showCapturePicPopupWindow(String path) {
        hideCapturePicPopupWindow();
        if (mCapturePicPopupWindow == null) {
            LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            ViewGroup root = (ViewGroup) inflater.inflate(R.layout.dialog_capture_pic, null, true);
            ImageView closeIv = (ImageView) root.findViewById(R.id.capture_close_ic);
            mCaptureImgIv = (ImageView) root.findViewById(R.id.capture_img);

            mCapturePicPopupWindow = new PopupWindow(root,
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            mCapturePicPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            mCapturePicPopupWindow.setAnimationStyle(R.style.popwindowAppearAnim);
            mCapturePicPopupWindow.setFocusable(true);
            mCapturePicPopupWindow.setOutsideTouchable(false);
            mCapturePicPopupWindow.showAsDropDown(mPlayerAreaRl);
            mCapturePicPopupWindow.setOnDismissListener(() -> hideCapturePicPopupWindow());
            closeIv.setOnClickListener(v -> hideCapturePicPopupWindow());
        }

        // A missing file makes getLocalBitmap return null, and the image view then shows no
        // picture.
        mCaptureImgIv.setImageBitmap(getLocalBitmap(path));
        mCapturePicPopupWindow.update();
    }

    /**
     * 从本地读取图片
     */
    public static Bitmap getLocalBitmap(String url) {
        // Returns null if the file cannot be opened; BitmapFactory.decodeStream also returns null
        // when the data cannot be decoded.
        try {
            FileInputStream fis = new FileInputStream(url);
            return BitmapFactory.decodeStream(fis);  ///把流转化为Bitmap图片

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    private void hideCapturePicPopupWindow() {
        // The field is cleared after dismissing, so calling this when nothing is showing does
        // nothing.
        if (mCapturePicPopupWindow != null) {
            mCapturePicPopupWindow.dismiss();
            mCapturePicPopupWindow = null;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Landscape switches the window to full screen, stretches the player area to fill the
        // parent and hides the title bar, capture button, bottom layout and navigation keys;
        // portrait reverses each of these.
        super.onConfigurationChanged(newConfig);
        // 检测屏幕的方向：纵向或横向
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) { //横向
            // 当前为横屏， 在此处添加额外的处理代码
            //设置全屏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            //取消强制非全屏
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            // The layout params are changed in place on the existing player area.
            ViewGroup.LayoutParams layoutParams = mPlayerAreaRl.getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            //设置标题栏不可见
            TitleBar.with(this)
                    .setVisibility(View.GONE);
            //截屏不可见
            tv_activity_roll_call_classroom_screenshot.setVisibility(View.GONE);
            //rl_activity_roll_call_classroom_down_layout不可见
            rl_activity_roll_call_classroom_down_layout.setVisibility(View.GONE);
            //设置页面隐藏虚拟功能键
            DisplayUtils.hideNavKey(this);


        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) { // 纵向
            // 当前为竖屏， 在此处添加额外的处理代码
            //强制非全屏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            //取消全屏
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            ViewGroup.LayoutParams layoutParams = mPlayerAreaRl.getLayoutParams();
            // The portrait height comes from the x400 dimension resource, while the width keeps
            // filling the parent.
            layoutParams.height = (int)getResources().getDimension(R.dimen.x400);
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            //设置标题栏可见
            TitleBar.with(this)
                    .setVisibility(View.VISIBLE);
            //截屏可见
            tv_activity_roll_call_classroom_screenshot.setVisibility(View.VISIBLE);
            //rl_activity_roll_call_classroom_down_layout可见
            rl_activity_roll_call_classroom_down_layout.setVisibility(View.VISIBLE);
            //设置页面显示虚拟功能键
            DisplayUtils.showNavKey(this, 0);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * 重写onBackPressed方法，保证横屏模式下切换回竖屏模式
     */
    @Override
    public void onBackPressed() {
        // In landscape, Back rotates to portrait in place of closing the screen; a second Back in
        // portrait closes it.
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mScreenOrientationHelper.portrait();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        // Both players are released here; playback itself is stopped earlier through
        // surfaceDestroyed.
        super.onDestroy();
        if (mRealPlayer != null){
            mRealPlayer.release();
        }

        if(mTalkPlayer != null){
            mTalkPlayer.release();
        }

    }

    /**
     * 普通教室提交点名
     */
    public void setPeopleNumber(String peopleNumber, String status){
        // Submits for an ordinary room or an empty-room sign-in, keyed by classTimetableId; the
        // upload runs on a worker thread and its reply is handled on the UI thread.
        Tools.showWaitDialog(this);
        new Thread() {
            public void run() {
                try {
                    // Text fields go in stringMap and the capture goes in fileMap under
                    // "screenshot", so the request carries the id, count, status and image
                    // together.
                    Map<String, String> stringMap = new HashMap<>();
                    Map<String, String> fileMap = new HashMap<>();//存储图片路径
                    stringMap.put("classTimetableId", classTimetableId);
                    stringMap.put("rollcallNumber", peopleNumber);//点名人数
                    stringMap.put("status", status);//状态

                    fileMap.put("screenshot", imgPath);//图片路径

                    // formUpload blocks the worker thread and returns the reply body as a string,
                    // or null, which is treated as a failed submit.
                    String json = UploadFile.formUpload(RollCallClassroomActivity.this,
                            "https://www.rollcall.example/memberservice/memberService/commitRollcall", stringMap, fileMap);

                    if (json != null) {
                        runOnUiThread(() -> {
                            try {
                                // Missing "code" or "msg" keys throw JSONException, which is
                                // caught below and reported as a failed submit.
                                String code = new JSONObject(json).getString("code");
                                String message = new JSONObject(json).getString("msg");
                                // Only "200" deletes the picture, returns RESULT_OK to the caller
                                // and closes the screen.
                                if("200".equals(code)){
                                    Tools.dismissWaitDialog();
                                    Toast.makeText(RollCallClassroomActivity.this, "截图上传成功", Toast.LENGTH_SHORT).show();
                                    deletePic(imgPath);
                                    setResult(RESULT_OK);
                                    finish();
                                } else if ("401".equals(code)) {
                                    if (RollCallClassroomActivity.this != null &&
                                            !RollCallClassroomActivity.this.isFinishing() &&
                                            !RollCallClassroomActivity.this.isDestroyed()) {

                                        runOnUiThread(() -> {
                                            // The activity is checked again inside the posted
                                            // runnable, since it may finish between posting and
                                            // running.
                                            if (RollCallClassroomActivity.this != null &&
                                                    !RollCallClassroomActivity.this.isFinishing() &&
                                                    !RollCallClassroomActivity.this.isDestroyed()) {
                                                CustomPromptDialog.Builder builder = new CustomPromptDialog.Builder(
                                                        RollCallClassroomActivity.this);
                                                builder.setMessage(message);
                                                builder.setTitle("提示");
                                                builder.setPositiveButton("确定", (dialog, which) -> {
                                                    dialog.dismiss();
                                                    setPeopleNumber(peopleNumber, "1");
                                                });
                                                builder.setNegativeButton("取消",
                                                        (dialog, which) -> dialog.dismiss());
                                                builder.create().show();
                                            }
                                        });
                                    }
                                    Tools.dismissWaitDialog();
                                } else if(new JSONObject(json).getString("msg").startsWith("503")){
                                    Tools.showErrorInfo(RollCallClassroomActivity.this);
                                    Tools.dismissWaitDialog();
                                } else {
                                    Tools.showToastStr(new JSONObject(json).getString("msg"));
                                    Tools.dismissWaitDialog();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Tools.dismissWaitDialog();
                                Tools.showToastStr("提交失败，请重试");
                            }
                        });
                    } else {
                        Tools.dismissWaitDialog();
                        Tools.showToastStr("提交失败，请重试");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Tools.dismissWaitDialog();
                    Tools.showToastStr("提交失败，请重试");
                }
            }

        }.start();
    }

    /**
     * 空教室提交点名
     */

    public void setPeopleNumber(String peopleNumber, String screenshotTime, String status){
        // Submits for an empty room keyed by room, date and time slot instead of a timetable id;
        // every caller in this class passes "" as screenshotTime.
        Tools.showWaitDialog(this);
        new Thread() {
            public void run() {
                try {
                    Map<String, String> stringMap = new HashMap<>();
                    Map<String, String> fileMap = new HashMap<>();//存储图片路径
                    // The room id comes from the "classRoomId" extra, and the date and start and
                    // end times come from stored preferences, each defaulting to "" when not set.
                    stringMap.put("roomId", getIntent().getExtras().getString("classRoomId"));//教室id
                    stringMap.put("date", PrivateShardedPreference.getInstance(RollCallClassroomActivity.this).getString("classDate",""));
                    stringMap.put("startTime", PrivateShardedPreference.getInstance(RollCallClassroomActivity.this).getString("classStartTime",""));
                    stringMap.put("endTime", PrivateShardedPreference.getInstance(RollCallClassroomActivity.this).getString("classEndTime",""));
                    stringMap.put("rollcallNumber", peopleNumber);//点名人数
                    stringMap.put("screenshotTime", screenshotTime);//截图时间
                    stringMap.put("status", status);//状态

                    fileMap.put("screenshot", imgPath);//图片路径

                    String json = UploadFile.formUpload(RollCallClassroomActivity.this,
                            "https://www.rollcall.example/memberservice/memberService/commitEmptyRoomsRollcall", stringMap, fileMap);

                    if (json != null) {
                        runOnUiThread(() -> {
                            try {
                                String code = new JSONObject(json).getString("code");
                                String message = new JSONObject(json).getString("msg");
                                if("200".equals(code)){
                                    Tools.dismissWaitDialog();
                                    Toast.makeText(RollCallClassroomActivity.this, "截图上传成功", Toast.LENGTH_SHORT).show();
                                    deletePic(imgPath);
                                    setResult(RESULT_OK);
                                    finish();
                                } else if ("401".equals(code)) {
                                    if (RollCallClassroomActivity.this != null &&
                                            !RollCallClassroomActivity.this.isFinishing() &&
                                            !RollCallClassroomActivity.this.isDestroyed()) {

                                        runOnUiThread(() -> {
                                            if (RollCallClassroomActivity.this != null &&
                                                    !RollCallClassroomActivity.this.isFinishing() &&
                                                    !RollCallClassroomActivity.this.isDestroyed()) {
                                                CustomPromptDialog.Builder builder = new CustomPromptDialog.Builder(
                                                        RollCallClassroomActivity.this);
                                                builder.setMessage(message);
                                                builder.setTitle("提示");
                                                builder.setPositiveButton("确定", (dialog, which) -> {
                                                    dialog.dismiss();
                                                    // The retry after "401" keeps the empty screenshot
                                                    // time and switches the status to "1".
                                                    setPeopleNumber(peopleNumber, "", "1");
                                                });
                                                builder.setNegativeButton("取消",
                                                        (dialog, which) -> dialog.dismiss());
                                                builder.create().show();
                                            }
                                        });
                                    }
                                    Tools.dismissWaitDialog();
                                } else if(new JSONObject(json).getString("msg").startsWith("503")){
                                    Tools.showErrorInfo(RollCallClassroomActivity.this);
                                    Tools.dismissWaitDialog();
                                } else {
                                    Tools.showToastStr(new JSONObject(json).getString("msg"));
                                    Tools.dismissWaitDialog();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Tools.dismissWaitDialog();
                                Tools.showToastStr("提交失败，请重试");
                            }
                        });
                    } else {
                        Tools.dismissWaitDialog();
                        Tools.showToastStr("提交失败，请重试");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Tools.dismissWaitDialog();
                    Tools.showToastStr("提交失败，请重试");
                }
            }

        }.start();
    }

    /**
     * Deletes the media index row whose DATA column equals the path, then the file itself; both
     * results are ignored, so a missing row or file is skipped silently.
     */
    private void deletePic(String imgPath) {
        File photo = new File(imgPath);
        getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                MediaStore.Images.Media.DATA + "=?",
                new String[]{imgPath});
        photo.delete();
    }
}
