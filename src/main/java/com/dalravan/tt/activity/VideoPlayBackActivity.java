/*
 * Plays back a camera's recorded video on a SurfaceView through a CloudVideoPlayer, captures a
 * frame of the playing video, and submits a head count with that screenshot as a multipart form.
 * The recording list is shown the first time the surface is created, and the
 * OnBackPlayFileSelected callbacks store the chosen device or cloud file with the isDeviceRecord
 * flag. Every later restart reads those fields to replay the same file: the play button, the stop
 * toggle, surface recreation and the verify-code dialog. startBackPlay and stopBackPlay keep
 * isPlayOpenStatus and isSoundOpenStatus in step with the control icons, and the tap, sound and
 * screenshot handlers do nothing unless playback is open. The intent's callTheRollStatus and
 * isEmptyRoom extras decide which controls are visible and which of two upload overloads runs; a
 * submission needs a time, a count and a successful screenshot first.
 */
package com.dalravan.tt.activity;

import android.app.AlertDialog;
import android.content.ContentResolver;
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
import android.widget.FrameLayout;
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
import com.hikvision.cloud.sdk.util.LogUtils;
import com.videogo.exception.BaseException;
import com.videogo.openapi.EZConstants;
import com.videogo.openapi.bean.EZCloudRecordFile;
import com.videogo.openapi.bean.EZDeviceRecordFile;
import com.videogo.widget.CheckTextButton;
import com.dalravan.tt.R;
import com.dalravan.tt.contants.Constants;
import com.dalravan.tt.fragment.BackPlayFragment;
import com.dalravan.tt.utils.DateFormatUtils;
import com.dalravan.tt.utils.DisplayUtils;
import com.dalravan.tt.utils.FragmentUtils;
import com.dalravan.tt.utils.FunctionUtils;
import com.dalravan.tt.utils.PrivateShardedPreference;
import com.dalravan.tt.utils.SPUtils;
import com.dalravan.tt.utils.ScreenOrientationHelper;
import com.dalravan.tt.utils.Tools;
import com.dalravan.tt.utils.UploadFile;
import com.dalravan.tt.widget.BaseActivity;
import com.dalravan.tt.widget.CustomDatePicker;
import com.dalravan.tt.widget.CustomPromptDialog;
import com.dalravan.tt.widget.OnBackPlayFileSelected;
import com.dalravan.tt.widget.TitleBar;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 回放页面
 */
public class VideoPlayBackActivity extends BaseActivity implements OnBackPlayFileSelected, View.OnClickListener {

    /**
     * 萤石回放播放器
     */
    private CloudVideoPlayer mBackPlayer;
    /**
     * Surface the player renders into. Its holder callback both shows the recording list on first
     * creation and resumes playback when the surface comes back.
     */
    private SurfaceView mBackPlayerSv;
    /**
     * 播放列表，加载进度
     */
    private ProgressBar mProgressBar;
    /**
     * 播放大按钮
     */
    private RelativeLayout mPlayerPlayLargeBtn;
    /**
     * 播放器区域
     */
    private RelativeLayout mPlayerAreaRl;
    /**
     * 播放列表的容器
     */
    private FrameLayout mFrgmentCt;
    /**
     * 关闭/开启声音
     */
    private ImageView mPlayerSoundBtn;
    /**
     * 停止播放按钮
     */
    private ImageView mPlayerStopBtn;
    /**
     * 关闭/开启状态 监听
     */
    private boolean isSoundOpenStatus = false;
    /**
     * True while playback is considered running. onBackPlaySuccess and the stop toggle set it, and
     * stopBackPlay clears it; the tap, sound and screenshot handlers return early while it is
     * false.
     */
    private boolean isPlayOpenStatus = false;
    /**
     * 全屏按钮
     */
    private CheckTextButton mPlayerFullScreenBtn;
    /**
     * 底部控制布局
     */
    private LinearLayout mPlayerControlLl;
    /**
     * Bound to the hidden full-screen button. It is started and stopped with the activity and used
     * by onBackPressed to return to portrait.
     */
    private ScreenOrientationHelper mScreenOrientationHelper = null;
    /**
     * Copy of deviceSerial used for every createPlayer call and for the list fragment.
     */
    private String mDeviceSerial;
    /**
     * Raw channel string from the intent, also saved to shared preferences; initViews parses it
     * into mChannelNo.
     */
    private String channelNo;
    /**
     * Parsed with Integer.parseInt, so a missing or non-numeric channel_no extra throws during
     * initViews.
     */
    private int mChannelNo;
    private String oauthToken;
    /**
     * Device serial from the intent; saved to PrivateShardedPreference under "deviceSerial" and
     * copied into mDeviceSerial.
     */
    private String deviceSerial;
    /**
     * Sent with the non-empty-room upload. When it is null or empty, the student-list title button
     * shows an info dialog instead of opening the list.
     */
    private String classTimetableId;
    /**
     * Built once in initViews and reused. onBackPlayFailed shows it for two specific error codes,
     * and its OK button restarts playback with the entered code.
     */
    private AlertDialog mVerifyCodeAlertDialog;

    /**
     * Built by initDatePicker; onDestroy must call its onDestroy.
     */
    private CustomDatePicker customDatePicker;
    private TextView tv_activity_back_play_back_date_and_time;
    /**
     * Date string from the intent, used as the time field's hint and as the picker's initial
     * value.
     */
    private String picDate;
    private ImageView iv_activity_back_play_back_date_and_time;
    private TextView tv_activity_back_play_screenshot;
    private EditText et_activity_back_play_number;
    private TextView tv_activity_back_play_ok;
    /**
     * Stays empty until a capture succeeds, and the OK handler refuses to submit while it is
     * empty. It is uploaded as the "screenshot" file and deleted from the gallery after a
     * successful upload.
     */
    private String imgPath = "";
    /**
     * Only the modify-number button switches it to 2, which adds a confirmation dialog before the
     * upload.
     */
    private int submitFlag = 1;   //上传标识   1:第一次确定上传  2:修改上传
    private RelativeLayout rl_activity_back_play_back_down_layout;
    private LinearLayout ll_activity_back_play_back_layout;
    private TextView tv_activity_back_play_modified_number;
    /**
     * Separates the first surfaceCreated, which shows the list fragment, from later ones, which
     * may resume playback.
     */
    private boolean isHolderFirstCreated = true;
    /**
     * Snapshot of isPlayOpenStatus taken when the surface is destroyed. The snapshot is needed
     * because stopBackPlay clears the live flag right afterwards.
     */
    private boolean isOldPlaying;
    /**
     * 设备录像：true 云录像：false
     */
    private boolean isDeviceRecord;
    /**
     * Last cloud recording selected. It stays null until a selection, and startBackPlay returns
     * without doing anything while both file arguments are null.
     */
    private EZCloudRecordFile mEZCloudRecordFile;
    /**
     * Last device recording selected; replayed on every restart while isDeviceRecord is true.
     */
    private EZDeviceRecordFile mEZDeviceRecordile;
    /**
     * False until the verify-code dialog is confirmed. From then on every start passes
     * Constants.VERIFY_CODE to the new player.
     */
    private boolean isEncry;

    /**
     * The layout is set first because initViews looks up its views, and listeners are attached
     * after the views exist.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_back_play);
        initViews();
        initListeners();
    }

    /**
     * Reads all settings from the launching intent's extras and wires the title bar, the player
     * controls, the verify-code dialog, the date picker and the submission controls.
     */
    protected void initViews() {
        String classRoomName = getIntent().getExtras().getString("classRoomName");
        classTimetableId = getIntent().getExtras().getString("classTimetableId");
        setTransparentStatusbar(findViewById(R.id.root));     //设置透明状态栏，且界面占满全屏
        // Left action closes the page; the right action opens the student list for this class
        // session.
        TitleBar.with(this).setCenterTitle(classRoomName).setLeftAction(v -> {
            finish();
        }).setRightText("学员名单").setRightAction(v -> {
            if (classTimetableId == null || "".equals(classTimetableId)) {
                Tools.showDialogInfo(this,"确定","此课次无学员");
            } else {
                Intent intent = new Intent(VideoPlayBackActivity.this, ClassRollCallStudentListDialogActivity.class);
                intent.putExtra("classTimetableId", classTimetableId);
                startActivity(intent);
            }
        });
        mBackPlayerSv = findViewById(R.id.backplay_id_surface_v);
        mProgressBar = findViewById(R.id.backplay_id_pb);
        mPlayerPlayLargeBtn = findViewById(R.id.player_play_btn);
        mPlayerAreaRl = findViewById(R.id.backplay_player_area);
        mFrgmentCt = findViewById(R.id.fragment_containter);
        mPlayerControlLl = findViewById(R.id.play_control_bar);
        mPlayerStopBtn = findViewById(R.id.play_stop_btn);
        mPlayerSoundBtn = findViewById(R.id.play_sound_btn);
        mPlayerFullScreenBtn = findViewById(R.id.fullscreen_button);
        // Kept hidden; the orientation helper is still given the button.
        mPlayerFullScreenBtn.setVisibility(View.GONE);
        mScreenOrientationHelper = new ScreenOrientationHelper(this, mPlayerFullScreenBtn);
        oauthToken = getIntent().getExtras().getString("oauth_token");
        deviceSerial = getIntent().getExtras().getString("device_serial");
        // Serial and channel are stored in shared preferences under "deviceSerial" and
        // "channelNo".
        PrivateShardedPreference.getInstance(this).putString("deviceSerial", deviceSerial);
        channelNo = getIntent().getExtras().getString("channel_no");
        PrivateShardedPreference.getInstance(this).putString("channelNo", channelNo);
        // 验证码的AlertDialog对象
        View view = LayoutInflater.from(this).inflate(R.layout.item_edit_view, null);
        final EditText etVerifyCode = (EditText) view.findViewById(R.id.input_id_et);
        // The dialog's input is pre-filled with the last verify code held in Constants.
        etVerifyCode.setText(Constants.VERIFY_CODE);
        mVerifyCodeAlertDialog = new AlertDialog.Builder(this)
                .setTitle("设备验证码")
                .setIcon(R.mipmap.ic_launcher)
                .setView(view)
                .setPositiveButton("确定", (dialog, which) -> {
                    String verificationCode = etVerifyCode.getText().toString().trim();
                    // Because of trim, input made only of spaces counts as empty and only a toast
                    // is shown.
                    if (verificationCode == null || verificationCode.length() <= 0) {
                        Toast.makeText(this, "请输入设备验证码", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The code is kept in Constants for later players and persisted with SPUtils.
                    // isEncry is set so that every later start also sends it.
                    Constants.VERIFY_CODE = verificationCode;
                    SPUtils.put(getApplication(), "_DEVICE_VERIFY_CODE", verificationCode);
                    isEncry = true;
                    // Restarts the same kind of recording that was playing, using the fields the
                    // selection callbacks stored.
                    if(isDeviceRecord){startBackPlay(isEncry, mEZDeviceRecordile, null);}else {startBackPlay(isEncry, null, mEZCloudRecordFile);}
                    mVerifyCodeAlertDialog.dismiss();
                })
                .setNegativeButton("取消", (dialog, which) -> {
                    mVerifyCodeAlertDialog.dismiss();
                }).create();
        // Touching outside the dialog does not close it; only the two buttons do.
        mVerifyCodeAlertDialog.setCanceledOnTouchOutside(false);

        mDeviceSerial = deviceSerial;
        // Converted once here; the list fragment and each new player use the integer form.
        mChannelNo = Integer.parseInt(channelNo);
        tv_activity_back_play_back_date_and_time = (TextView) findViewById(R.id.tv_activity_back_play_back_date_and_time);
        tv_activity_back_play_back_date_and_time.setOnClickListener(this);
        picDate = getIntent().getExtras().getString("picDate");
        // The date is shown only as a hint, so the time text stays empty until the picker writes a
        // value.
        tv_activity_back_play_back_date_and_time.setHint(picDate);
        iv_activity_back_play_back_date_and_time = (ImageView) findViewById(R.id.iv_activity_back_play_back_date_and_time);
        iv_activity_back_play_back_date_and_time.setOnClickListener(this);
        initDatePicker();
        tv_activity_back_play_screenshot = (TextView) findViewById(R.id.tv_activity_back_play_screenshot);
        tv_activity_back_play_screenshot.setOnClickListener(this);
        rl_activity_back_play_back_down_layout = (RelativeLayout) findViewById(R.id.rl_activity_back_play_back_down_layout);
        ll_activity_back_play_back_layout = (LinearLayout) findViewById(R.id.ll_activity_back_play_back_layout);
        et_activity_back_play_number = (EditText) findViewById(R.id.et_activity_back_play_number);
        tv_activity_back_play_ok = (TextView) findViewById(R.id.tv_activity_back_play_ok);
        tv_activity_back_play_ok.setOnClickListener(this);
        tv_activity_back_play_modified_number = (TextView) findViewById(R.id.tv_activity_back_play_modified_number);
        tv_activity_back_play_modified_number.setOnClickListener(this);
        String callTheRollStatus = getIntent().getExtras().getString("callTheRollStatus");
        // "0" shows the screenshot button and the count entry, and "1" shows only the
        // modify-number button. Any other value leaves the layout's default visibility.
        if ("0".equals(callTheRollStatus)) {
            tv_activity_back_play_screenshot.setVisibility(View.VISIBLE);
            ll_activity_back_play_back_layout.setVisibility(View.VISIBLE);
            tv_activity_back_play_modified_number.setVisibility(View.GONE);
        } else if ("1".equals(callTheRollStatus)) {
            tv_activity_back_play_screenshot.setVisibility(View.GONE);
            ll_activity_back_play_back_layout.setVisibility(View.GONE);
            tv_activity_back_play_modified_number.setVisibility(View.VISIBLE);
        }
    }




    /**
     * 为控件添加监听事件
     */
    protected void initListeners() {
        // The player is tied to this surface. Surface destruction stops playback, and recreation
        // restarts it only if it was running.
        mBackPlayerSv.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                // First creation only: shows BackPlayFragment in the container with the serial,
                // the channel and 0L.
                if (isHolderFirstCreated) {
                    isHolderFirstCreated = false;
                    FragmentUtils.showFragment(getSupportFragmentManager(), BackPlayFragment.newInstance(mDeviceSerial, mChannelNo, 0L), R.id.fragment_containter);
                } else {
                    // On a later creation, playback restarts only if it was running when the
                    // surface went away.
                    if (isOldPlaying) {
                        if (isDeviceRecord) {
                            startBackPlay(isEncry, mEZDeviceRecordile, null);
                        } else {
                            startBackPlay(isEncry,null,mEZCloudRecordFile);
                        }
                    }
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                // Captured before stopBackPlay, which resets isPlayOpenStatus to false.
                isOldPlaying = isPlayOpenStatus;
                stopBackPlay();
            }
        });

        // Replays the last selected file. With no selection yet, startBackPlay returns immediately
        // and the button stays visible.
        mPlayerPlayLargeBtn.setOnClickListener(v -> {
            if (isDeviceRecord) {
                startBackPlay(isEncry, mEZDeviceRecordile, null);
            } else {
                startBackPlay(isEncry, null, mEZCloudRecordFile);
            }
        });
        // Taps show or hide the bottom control bar, but only while playing.
        mBackPlayerSv.setOnClickListener(v -> {
            if (!isPlayOpenStatus) {
                return;
            }
            if (mPlayerControlLl.getVisibility() == View.VISIBLE) {
                mPlayerControlLl.setVisibility(View.GONE);
            } else {
                mPlayerControlLl.setVisibility(View.VISIBLE);
            }
        });

        // Toggles playback. The restart branch sets isPlayOpenStatus to true at once, before
        // onBackPlaySuccess confirms the start.
        mPlayerStopBtn.setOnClickListener(v -> {
            if (isPlayOpenStatus) {
                stopBackPlay();
                isPlayOpenStatus = false;
            } else {
                if (isDeviceRecord) {
                    startBackPlay(isEncry, mEZDeviceRecordile, null);
                } else {
                    startBackPlay(isEncry,null,mEZCloudRecordFile);
                }
                isPlayOpenStatus = true;
            }
        });
        // The flag and icon change only when the SDK call returns true, and the toast reports
        // success or failure either way.
        mPlayerSoundBtn.setOnClickListener(v -> {
            if (!isPlayOpenStatus) {
                return;
            }
            String tempStr = "声音开启失败";
            if (isSoundOpenStatus) {
                if (mBackPlayer.closeSound()) {
                    isSoundOpenStatus = false;
                    mPlayerSoundBtn.setBackgroundResource(R.drawable.play_control_sound_off_selector);
                    tempStr = "声音关闭成功";
                } else {
                    tempStr = "声音关闭失败";
                }
            } else {
                if (mBackPlayer.openSound()) {
                    isSoundOpenStatus = true;
                    mPlayerSoundBtn.setBackgroundResource(R.drawable.play_control_sound_selector);
                    tempStr = "声音开启成功";
                } else {
                    tempStr = "声音开启失败";
                }
            }
            Toast.makeText(this, tempStr, Toast.LENGTH_SHORT).show();
        });


    }

    /**
     * Creates a new player for mDeviceSerial/mChannelNo, attaches the surface and listener, and
     * starts the given recording. deviceFile wins if both arguments are non-null, and the call
     * returns at once when both are null.
     */
    private void startBackPlay(boolean isEncry, EZDeviceRecordFile deviceFile, EZCloudRecordFile cloudFile) {
        if (deviceFile == null && cloudFile == null) {
            return;
        }
        // The large play button is hidden as soon as a start is attempted; stopBackPlay shows it
        // again.
        mPlayerPlayLargeBtn.setVisibility(View.GONE);
        // A new player is created on every start, so listeners and the verify code must be set
        // again each time. The previous player is released first, and the last one is released
        // in onDestroy.
        if (mBackPlayer != null) {
            mBackPlayer.release();
        }
        mBackPlayer = CloudOpenSDK.getInstance().createPlayer(mDeviceSerial,mChannelNo);
        // The video level is set on a worker thread with any BaseException printed and ignored.
        // That thread runs alongside the rest of this method, so its order relative to
        // startPlayback is not fixed.
        new Thread(() -> {
            try {
                mBackPlayer.setVideoLevel(EZConstants.EZVideoLevel.VIDEO_LEVEL_HD.getVideoLevel());
            } catch (BaseException e) {
                e.printStackTrace();
            }
        }).start();
        // The surface must be attached before startPlayback so frames have somewhere to render.
        mBackPlayer.setSurfaceHolder(mBackPlayerSv.getHolder());
        // The verify code is sent only after the user has confirmed it once through the dialog.
        if (isEncry) {
            mBackPlayer.setPlayVerifyCode(Constants.VERIFY_CODE);
        }
        mBackPlayer.setOnBackPlayListener(new CloudOpenSDKListener.OnBackPlayListener() {
            @Override
            public void onVideoSizeChanged(int width, int height) {
                super.onVideoSizeChanged(width, height);
            }

            // A successful start turns sound on and marks both flags true, so each fresh playback
            // begins with sound.
            @Override
            public void onBackPlaySuccess() {
                super.onBackPlaySuccess();
                LogUtils.deBug("onBackPlaySuccess");
                isPlayOpenStatus = true;
                isSoundOpenStatus = true;
                mBackPlayer.openSound();
                mProgressBar.setVisibility(View.GONE);
                mPlayerStopBtn.setBackgroundResource(R.drawable.player_stop_selector);
                mPlayerSoundBtn.setBackgroundResource(R.drawable.play_control_sound_selector);
            }

            @Override
            public void onStopBackPlaySuccess() {
                super.onStopBackPlaySuccess();
                LogUtils.deBug("onStopBackPlaySuccess");
            }

            // When the recording ends, the page returns to its stopped state with the large play
            // button visible.
            @Override
            public void onBackPlayFinish() {
                super.onBackPlayFinish();
                stopBackPlay();
                LogUtils.deBug("onBackPlayFinish");
            }

            @Override
            public void onBackPlayFailed(int errorCode, String moduleCode, String message, String stack) {
                super.onBackPlayFailed(errorCode, moduleCode, message, stack);
                LogUtils.deBug("onBackPlayFailed");
                // The toast shows the SDK error code and message ahead of the page's own text.
                Toast.makeText(VideoPlayBackActivity.this, errorCode + ":" + "海康云眸摄相机出现问题，请检查对应的摄像机，" + message, Toast.LENGTH_SHORT).show();
                //停止播放
                stopBackPlay();
                // Only error codes 400035 and 400036 open the verify-code dialog. The isShowing
                // check keeps repeated failures from stacking dialogs.
                if (errorCode == 400035 || errorCode == 400036) {
                    if (!mVerifyCodeAlertDialog.isShowing()) {
                        mVerifyCodeAlertDialog.show();
                    }
                }
            }
        });
        // The progress bar stays visible until onBackPlaySuccess or stopBackPlay hides it.
        mProgressBar.setVisibility(View.VISIBLE);
        // A device recording uses the EZDeviceRecordFile overload, and otherwise the cloud file is
        // played.
        if (deviceFile != null) {
            mBackPlayer.startPlayback(deviceFile);
        } else {
            mBackPlayer.startPlayback(cloudFile);
        }
    }

    /**
     * 设置倍速
     */
    private boolean setPlaybackRate(EZConstants.EZPlaybackRate rate) {
        // Passes the rate to the current player and returns its result; it needs a player already
        // created by startBackPlay.
        return mBackPlayer.setPlaybackRate(rate);
    }

    /**
     * 停止播放
     */
    private void stopBackPlay() {
        // The flags are cleared first so the gated handlers stop acting at once. The player calls
        // are skipped when no player has been created yet, so this can run before any start.
        isPlayOpenStatus = false;
        isSoundOpenStatus = false;
        if (mBackPlayer != null) {
            mBackPlayer.closeSound();
            mBackPlayer.stopPlayback();
        }
        mPlayerStopBtn.setBackgroundResource(R.drawable.player_play_selector);
        mPlayerSoundBtn.setBackgroundResource(R.drawable.play_control_sound_off_selector);
        mProgressBar.setVisibility(View.GONE);
        mPlayerControlLl.setVisibility(View.GONE);
        // Leaves the page ready for the large play button to restart the last selection.
        mPlayerPlayLargeBtn.setVisibility(View.VISIBLE);
    }

    /**
     * 本地文件列表点击回调
     *
     * @param file
     */
    @Override
    public void onLocalBackFileSelected(EZDeviceRecordFile file) {
        // Any running playback is stopped before the stored selection and isDeviceRecord change,
        // so restarts pick the new device recording.
        if (isPlayOpenStatus) {
            stopBackPlay();
        }
        mEZDeviceRecordile = file;
        isDeviceRecord = true;
        startBackPlay(isEncry, file, null);
    }

    /**
     * 云端文件列表点击回调
     *
     * @param file
     */
    @Override
    public void onCloudBackFileSelected(EZCloudRecordFile file) {
        // Same as the device path, but records a cloud file and clears isDeviceRecord.
        if (isPlayOpenStatus) {
            stopBackPlay();
        }
        mEZCloudRecordFile = file;
        isDeviceRecord = false;
        startBackPlay(isEncry, null, file);
    }

    @Override
    public void onSelectOtherDay() {
        // Stops playback without clearing the stored selection, so the play button can still
        // replay it.
        stopBackPlay();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mBackPlayer != null) {
            mBackPlayer.release();
        }
        customDatePicker.onDestroy();
        PrivateShardedPreference.getInstance(this).remove("classDate");
        PrivateShardedPreference.getInstance(this).remove("classStartTime");
        PrivateShardedPreference.getInstance(this).remove("classEndTime");
    }


    /**
     * 初始化时间选择器
     */
    private void initDatePicker() {
        // The fixed start date parsed here is the earliest value the picker allows.
        long beginTimestamp = DateFormatUtils.str2Long("2004-07-04 00:00", true);
        // The latest pickable time is one year ahead: 31,536,000,000 ms = 365 × 24 × 3600 × 1000.
        long endTimestamp = System.currentTimeMillis() + Long.valueOf("31536000000");
        // The chosen timestamp is formatted into the time text view, and the OK handler reads and
        // submits that text.
        customDatePicker = new CustomDatePicker(this, timestamp -> tv_activity_back_play_back_date_and_time.setText(DateFormatUtils.long2Str(timestamp, true)), beginTimestamp, endTimestamp);
        // 不允许点击屏幕或物理返回键关闭
        customDatePicker.setCancelable(false);
        // 不显示时和分
        customDatePicker.setCanShowPreciseTime(false);
        // 不允许循环滚动
        customDatePicker.setScrollLoop(false);
        // 不允许滚动动画
        customDatePicker.setCanShowAnim(false);
    }

    @Override
    public void onClick(View v) {
        // Handles the time picker, the modify-number switch, the submission and the screenshot.
        switch (v.getId()) {
            case R.id.tv_activity_back_play_back_date_and_time:
            case R.id.iv_activity_back_play_back_date_and_time:
                // Hour and minute are enabled on every open, overriding the false set in
                // initDatePicker.
                customDatePicker.setCanShowPreciseTime(true);
                customDatePicker.show(picDate);
                break;
            case R.id.tv_activity_back_play_modified_number:  //点击修改人数
                // Reveals the screenshot and count controls again and relabels OK, so the next
                // submission goes through the confirmation branch.
                tv_activity_back_play_screenshot.setVisibility(View.VISIBLE);
                ll_activity_back_play_back_layout.setVisibility(View.VISIBLE);
                tv_activity_back_play_ok.setText("确定修改");
                tv_activity_back_play_modified_number.setVisibility(View.GONE);
                submitFlag = 2;
                break;
            case R.id.tv_activity_back_play_ok:  //点击确定
                // Repeated fast taps are ignored so one tap produces one upload.
                if (!FunctionUtils.isFastDoubleClick()) {
                    String et_number = et_activity_back_play_number.getText().toString().trim();
                    String time = tv_activity_back_play_back_date_and_time.getText().toString().trim();
                    // Checked in order (time, count, screenshot), and only the first missing item
                    // is reported.
                    if ("".equals(time)) {
                        Toast.makeText(this, "请选择时间", Toast.LENGTH_SHORT).show();
                        return;
                    } else if ("".equals(et_number)) {
                        Toast.makeText(this, "请输入人数", Toast.LENGTH_SHORT).show();
                        return;
                    } else if ("".equals(imgPath)) {
                        Toast.makeText(this, "请截图", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    String isEmptyRoom = getIntent().getExtras().getString("isEmptyRoom");
                    String callTheRollStatus = getIntent().getExtras().getString("callTheRollStatus");
                    // status copies callTheRollStatus when it is "0" or "1" and is an empty string
                    // otherwise. isEmptyRoom "0" uses the class-session upload and "1" the room
                    // upload; any other value sends nothing.
                    if (submitFlag == 1) {  //第一次确定上传
                        if ("0".equals(isEmptyRoom)) {   //非空教室
                            String status = "";
                            if ("0".equals(callTheRollStatus)) {
                                status = "0";
                            } else if ("1".equals(callTheRollStatus)) {
                                status = "1";
                            }
                            setPeopleNumber(et_number, status);
                        } else if ("1".equals(isEmptyRoom)) {  //空教室
                            String status = "";
                            if ("0".equals(callTheRollStatus)) {
                                status = "0";
                            } else if ("1".equals(callTheRollStatus)) {
                                status = "1";
                            }
                            // The room upload also sends the picked screenshot time exactly as
                            // displayed.
                            setPeopleNumber(et_number, tv_activity_back_play_back_date_and_time.getText().toString(), status);
                        }
                    } else if (submitFlag == 2) {   //修改上传

                        // 自定义样式  提示框
                        CustomPromptDialog.Builder builder = new CustomPromptDialog.Builder(this);
                        builder.setMessage("确认修改人数吗？");
                        builder.setTitle("提示");
                        builder.setPositiveButton("确定", (dialog1, which) -> {
                            dialog1.dismiss();
                            String status = "";
                            if ("0".equals(isEmptyRoom)) {   //非空教室
                                if ("0".equals(callTheRollStatus)) {
                                    status = "0";
                                } else if ("1".equals(callTheRollStatus)) {
                                    status = "1";
                                }
                                setPeopleNumber(et_number, status);
                            } else if ("1".equals(isEmptyRoom)) {  //空教室
                                if ("0".equals(callTheRollStatus)) {
                                    status = "0";
                                } else if ("1".equals(callTheRollStatus)) {
                                    status = "1";
                                }
                                setPeopleNumber(et_number, tv_activity_back_play_back_date_and_time.getText().toString(), status);
                            }

                        });
                        builder.setNegativeButton("取消", (dialog12, which) -> dialog12.dismiss());
                        builder.create().show();

                    }
                }
                break;
            case R.id.tv_activity_back_play_screenshot:   //截图
                // Capturing needs an active playback, otherwise the tap is ignored.
                if (!isPlayOpenStatus) {
                    return;
                }
                Tools.showWaitDialog(this);
                // Capture and file writing run off the UI thread, and results are posted back with
                // runOnUiThread.
                new Thread(() -> {   //保存到相册
                    // Produces a name such as hik_ followed by 14 digits in yyyyMMddHHmmss order
                    // plus .jpg, so captures taken in different seconds get distinct files.
                    String timeStr = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
                    String picFileName = String.format("hik_%s.jpg", timeStr);
                    // Files go to the public DCIM/Camera directory, which deletePic later cleans
                    // up through MediaStore.
                    String appPicDirPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + "/Camera/";
                    String picPath = appPicDirPath + picFileName;
                    // A return value of 0 is treated as success. Only then is the path kept and
                    // the preview shown. The wait dialog is closed on the UI thread either way.
                    if (mBackPlayer.getEzPlayer().capturePicture(picPath) == 0) {
                        runOnUiThread(()->{
                            imgPath = picPath;
                            Toast.makeText(this, "截屏成功", Toast.LENGTH_SHORT).show();
                            Tools.dismissWaitDialog();
                            showCapturePicPopupWindow(picPath);
                        });
                    } else {
                        runOnUiThread(()->{
                            Tools.dismissWaitDialog();
                            Toast.makeText(this, "截屏失败", Toast.LENGTH_SHORT).show();
                        });
                    }
                }).start();
                break;
        }
    }


    /**
     * Screenshot preview popup and its image view. The field is null whenever no popup is showing.
     */
    private PopupWindow mCapturePicPopupWindow;
    private ImageView mCaptureImgIv;

    /**
     * 取消截图显示
     */
    private void hideCapturePicPopupWindow() {
        // Setting the field to null makes the next show build a fresh popup.
        if (mCapturePicPopupWindow != null) {
            mCapturePicPopupWindow.dismiss();
            mCapturePicPopupWindow = null;
        }
    }

    /**
     * 展示截图popupwindow
     *
     * @param picPath
     */
    private void showCapturePicPopupWindow(String picPath) {
        // hide always clears the field, so the null branch below always runs and a new popup is
        // inflated for each capture.
        hideCapturePicPopupWindow();
        if (mCapturePicPopupWindow == null) {
            LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            ViewGroup loadingView = (ViewGroup) layoutInflater.inflate(R.layout.dialog_capture_pic, null, true);
            final ImageView captureCloseIc = loadingView.findViewById(R.id.capture_close_ic);
            mCaptureImgIv = loadingView.findViewById(R.id.capture_img);
            // Full-size and focusable, so it takes input until closed.
            mCapturePicPopupWindow = new PopupWindow(loadingView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            // A background drawable is set so the popup window has a background to draw.
            mCapturePicPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            mCapturePicPopupWindow.setAnimationStyle(R.style.popwindowAppearAnim);
            mCapturePicPopupWindow.setFocusable(true);
            mCapturePicPopupWindow.setOutsideTouchable(false);
            // Anchored to the player area and shown as a drop-down from it.
            mCapturePicPopupWindow.showAsDropDown(mPlayerAreaRl);
            // Closing by the icon or by any other route runs hide, which clears the field.
            mCapturePicPopupWindow.setOnDismissListener(this::hideCapturePicPopupWindow);
            captureCloseIc.setOnClickListener(v -> hideCapturePicPopupWindow());
        }
        // The image is decoded from the saved file; a null result leaves the view without a
        // bitmap.
        mCaptureImgIv.setImageBitmap(getLocalBitmap(picPath));
        mCapturePicPopupWindow.update();
    }

    /**
     * Returns null if the file cannot be opened. BitmapFactory.decodeStream also returns null for
     * data it cannot decode.
     */
    public static Bitmap getLocalBitmap(String url) {
        try {
            FileInputStream fis = new FileInputStream(url);
            return BitmapFactory.decodeStream(fis);  //把流转化为Bitmap图片
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * 横竖屏切换时调整播放区域
     *
     * @param newConfig
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Landscape makes the window full screen, stretches the player area and hides the title,
        // list, screenshot button and bottom bar. Portrait reverses this and sets the player
        // height from R.dimen.x400.
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {  //横屏
            //设置全屏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

            ViewGroup.LayoutParams layoutParams = mPlayerAreaRl.getLayoutParams();
            // The existing LayoutParams object is changed in place to match the parent in both
            // directions.
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;

            TitleBar.with(this).setVisibility(View.GONE);
            tv_activity_back_play_screenshot.setVisibility(View.GONE);
            mFrgmentCt.setVisibility(View.GONE);
            rl_activity_back_play_back_down_layout.setVisibility(View.GONE);
            DisplayUtils.hideNavKey(this);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) { //竖屏
            //设置非全屏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            ViewGroup.LayoutParams layoutParams = mPlayerAreaRl.getLayoutParams();
            layoutParams.height = (int) getResources().getDimension(R.dimen.x400);
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;

            TitleBar.with(this).setVisibility(View.VISIBLE);
            tv_activity_back_play_screenshot.setVisibility(View.VISIBLE);
            mFrgmentCt.setVisibility(View.VISIBLE);
            rl_activity_back_play_back_down_layout.setVisibility(View.VISIBLE);
            DisplayUtils.showNavKey(this, 0);
        }
    }

    /**
     * The helper is started with the activity and then sensor-driven rotation is turned off, so
     * orientation changes come from the helper's own calls.
     */
    @Override
    protected void onStart() {
        super.onStart();
        mScreenOrientationHelper.postOnStart();
        mScreenOrientationHelper.disableSensorOrientation();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mScreenOrientationHelper.postOnStop();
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
     * 横屏时返回键切回竖屏
     */
    @Override
    public void onBackPressed() {
        // In landscape, Back only returns to portrait; the page closes only from portrait.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mScreenOrientationHelper.portrait();
        } else {
            super.onBackPressed();
        }

    }





    /**
     * @param peopleNumber  人数
     * @param callTheStatus 到课状态
     */
    public void setPeopleNumber(final String peopleNumber, final String callTheStatus) {  //上傳截圖
        // Uploads the count, status, class-session id and screenshot on a worker thread. On code
        // "200" it deletes the picture, sets RESULT_OK and finishes. On "401" it shows the server
        // message and, on confirm, resubmits with status "1". A msg starting with "503" shows the
        // error dialog, and any other result toasts msg.
        Tools.showWaitDialog(this);
        new Thread() {
            @Override
            public void run() {
                try {
                    Map<String, String> textMap = new HashMap<String, String>();  //传的参数
                    Map<String, String> fileMap = new HashMap<String, String>();  //传的文件
                    textMap.put("classTimetableId", classTimetableId);
                    textMap.put("rollcallNumber", peopleNumber);
                    textMap.put("status", callTheStatus);
                    fileMap.put("screenshot", imgPath);
                    // A null result counts as failure; the parsed response needs a "code" field
                    // and, except for "200", a "msg" field.
                    final String result = UploadFile.formUpload(VideoPlayBackActivity.this, "https://api.school.example/memberservice/memberService/commitRollcall", textMap, fileMap);
                    if (result != null) {
                        // JSON handling and all dialogs run on the UI thread, and the wait dialog
                        // is dismissed on every branch.
                        runOnUiThread(() -> {
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                String code = jsonObject.getString("code");
                                if ("200".equals(code)) {
                                    Tools.dismissWaitDialog();
                                    Toast.makeText(VideoPlayBackActivity.this, "截图上传成功", Toast.LENGTH_SHORT).show();
                                    deletePic(imgPath);
                                    setResult(RESULT_OK);
                                    finish();
                                    return;
                                } else if ("401".equals(code)) {
                                    // 自定义样式  提示框
                                    CustomPromptDialog.Builder builder = new CustomPromptDialog.Builder(VideoPlayBackActivity.this);
                                    builder.setMessage(new JSONObject(result).getString("msg"));
                                    builder.setTitle("提示");
                                    builder.setPositiveButton("确定", (dialog12, which) -> {
                                        dialog12.dismiss();
                                        setPeopleNumber(peopleNumber, "1");

                                    });
                                    builder.setNegativeButton("取消", (dialog1, which) -> dialog1.dismiss());
                                    builder.create().show();
                                } else if (new JSONObject(result).getString("msg").startsWith("503")) {
                                    Tools.showErrorInfo(VideoPlayBackActivity.this);
                                } else {
                                    Tools.showToastStr(new JSONObject(result).getString("msg"));
                                }
                                Tools.dismissWaitDialog();
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Tools.dismissWaitDialog();
                            }
                        });
                    } else {
                        Tools.dismissWaitDialog();
                        Tools.showToastStr("截图上传失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Tools.dismissWaitDialog();
                    Tools.showToastStr("截图上传失败");
                }
            }

        }.start();

    }

    /**
     * @param peopleNumber  人数
     * @param time          选择的截图时间
     * @param callTheStatus 到课状态
     */
    public void setPeopleNumber(final String peopleNumber, final String time, final String callTheStatus) {  //上傳截圖
        // Room variant of the upload: sends the room id from the extras, and the class date and
        // times from preferences (an empty string if absent). It also sends the count, the picked
        // time, the status and the screenshot. Responses are handled the same way as in the
        // two-argument overload.
        Tools.showWaitDialog(this);
        new Thread() {
            @Override
            public void run() {
                try {
                    Map<String, String> textMap = new HashMap<String, String>();  //传的参数
                    Map<String, String> fileMap = new HashMap<String, String>();  //传的文件
                    textMap.put("roomId", getIntent().getExtras().getString("classRoomId"));
                    // These preference values are read here and removed in onDestroy.
                    textMap.put("date", PrivateShardedPreference.getInstance(VideoPlayBackActivity.this).getString("classDate", ""));
                    textMap.put("startTime", PrivateShardedPreference.getInstance(VideoPlayBackActivity.this).getString("classStartTime", ""));
                    textMap.put("endTime", PrivateShardedPreference.getInstance(VideoPlayBackActivity.this).getString("classEndTime", ""));
                    textMap.put("rollcallNumber", peopleNumber);
                    textMap.put("screenshotTime", time);  //选择的截图时间
                    textMap.put("status", callTheStatus);
                    fileMap.put("screenshot", imgPath);
                    final String result = UploadFile.formUpload(VideoPlayBackActivity.this, "https://api.school.example/memberservice/memberService/commitEmptyRoomsRollcall", textMap, fileMap);
                    if (result != null) {
                        runOnUiThread(() -> {
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                String code = jsonObject.getString("code");
                                if ("200".equals(code)) {
                                    Tools.dismissWaitDialog();
                                    Toast.makeText(VideoPlayBackActivity.this, "截图上传成功", Toast.LENGTH_SHORT).show();
                                    deletePic(imgPath);
                                    setResult(RESULT_OK);
                                    finish();
                                    return;
                                } else if ("401".equals(code)) {
                                    // 自定义样式  提示框
                                    CustomPromptDialog.Builder builder = new CustomPromptDialog.Builder(VideoPlayBackActivity.this);
                                    builder.setMessage(new JSONObject(result).getString("msg"));
                                    builder.setTitle("提示");
                                    builder.setPositiveButton("确定", (dialog12, which) -> {
                                        dialog12.dismiss();
                                        // The retry reads the time text again instead of reusing
                                        // the time argument, and forces status "1".
                                        setPeopleNumber(peopleNumber, tv_activity_back_play_back_date_and_time.getText().toString(), "1");
                                    });
                                    builder.setNegativeButton("取消", (dialog1, which) -> dialog1.dismiss());
                                    builder.create().show();
                                } else if (new JSONObject(result).getString("msg").startsWith("503")) {
                                    Tools.showErrorInfo(VideoPlayBackActivity.this);
                                } else {
                                    Tools.showToastStr(new JSONObject(result).getString("msg"));
                                }
                                Tools.dismissWaitDialog();
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Tools.dismissWaitDialog();
                            }
                        });
                    } else {
                        Tools.dismissWaitDialog();
                        Tools.showToastStr("截图上传失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Tools.dismissWaitDialog();
                    Tools.showToastStr("截图上传失败");
                }
            }

        }.start();

    }

    /**
     * 删除图库图片 filePath是图片的绝对路径
     *
     * @param filePath
     */
    private void deletePic(String filePath) {
        // Removes the MediaStore row whose DATA column equals the path, then deletes the file
        // itself.
        File file = new File(filePath);
        ContentResolver resolver = this.getContentResolver();
        // 删除图库中的记录
        resolver.delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                MediaStore.Images.Media.DATA + "=?",
                new String[]{filePath});   // 对应where条件中的？
        file.delete();
    }


}
