/*
 * Runs a classroom roll-call screen. It streams one camera channel through CloudOpenSDK players
 * onto a SurfaceView, saves a captured frame as a JPEG under the public DCIM/Camera folder, and
 * uploads that frame with a typed head count as a multipart form. Playback starts from the surface
 * callback: the first surfaceCreated fetches device info and then calls startPlay, while stopPlay
 * and the real-play listener keep isPlayOpenStatus, isSoundOpenStatus and the control bar in step.
 * imgPath is shared by the capture thread, the submit checks and both setPeopleNumber overloads,
 * and a successful upload deletes that file and finishes with RESULT_OK. When a session id is
 * given, a student attendance list is fetched with OkHttp and shown in a RecyclerView.
 */
package com.dalravan.tt.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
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

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.hikvision.cloud.sdk.CloudOpenSDK;
import com.hikvision.cloud.sdk.core.CloudOpenSDKListener;
import com.hikvision.cloud.sdk.core.CloudVideoPlayer;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.videogo.exception.BaseException;
import com.videogo.openapi.EZConstants;
import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.openapi.bean.EZDeviceInfo;
import com.videogo.widget.CheckTextButton;
import com.dalravan.tt.R;
import com.dalravan.tt.adapter.ClassRollCallStudentListDialogAdapter;
import com.dalravan.tt.contants.Constants;
import com.dalravan.tt.javabean.CheckOnWorkAttendanceListBean;
import com.dalravan.tt.utils.DisplayUtils;
import com.dalravan.tt.utils.FunctionUtils;
import com.dalravan.tt.utils.PrivateShardedPreference;
import com.dalravan.tt.utils.RxUtils;
import com.dalravan.tt.utils.ScreenOrientationHelper;
import com.dalravan.tt.utils.Tools;
import com.dalravan.tt.utils.UploadFile;
import com.dalravan.tt.widget.BaseActivity;
import com.dalravan.tt.widget.CustomPromptDialog;
import com.dalravan.tt.widget.DividerItemDecoration;
import com.dalravan.tt.widget.MyRecycleView;
import com.dalravan.tt.widget.TitleBar;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName: RollCallClassroomNewActivity
 * @Description: 课堂点名：查看摄像头画面、截图并提交人数
 */
public class RollCallClassroomNewActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_activity_roll_call_classroom_new_list_title;
    private LinearLayout ll_activity_roll_call_classroom_new_list_layout;
    private MyRecycleView mrlv_activity_check_on_work_attendance_list;
    private ClassRollCallStudentListDialogAdapter classRollCallStudentListDialogAdapter;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Session id from the intent extras. An empty value hides the student list, and null or empty
     * makes the title-bar action report that the session has no students. Otherwise it goes into
     * the query string of the list request and is posted as a form field by the two-argument
     * setPeopleNumber.
     */
    private String classTimetableId;
    private LinearLayout ll_activity_roll_call_classroom_new_notes_layout;
    private ImageView iv_activity_roll_call_classroom_new_notes_arrowhead;
    private TextView tv_activity_roll_call_classroom_new_notes_text;
    private RelativeLayout rl_activity_roll_call_classroom_new_notes_input_layout;
    private EditText et_activity_roll_call_classroom_new_notes_input;
    private TextView tv_activity_roll_call_classroom_new_input_notes_number;
    private LinearLayout ll_activity_roll_call_classroom_number_operate_layout;
    private EditText et_activity_roll_call_classroom_number;
    private TextView tv_activity_roll_call_classroom_ok;
    /**
     * Only the notes cases in onClick change this flag, and they swap the label text, arrow image
     * and input visibility at the same time.
     */
    private int arrowheadFlag = 0;// 笔记区域状态（0：收起；1：展开）

    private SurfaceView mSurfaceView;
    private ProgressBar mProgressBar;
    private RelativeLayout mPlayerPlayLargeBtn;
    private ImageView mPlayerSoundBtn;
    private RelativeLayout mPlayerAreaRl;
    private LinearLayout mPlayerControlLl;
    private CheckTextButton mPlayerFullScreenBtn;
    private ImageView mPlayerStopBtn;
    /**
     * Built in initUI around the full-screen button. onStart, onStop, onBackPressed and the
     * real-play success callback drive it, and sensor rotation is enabled only once playback has
     * succeeded.
     */
    private ScreenOrientationHelper mScreenOrientationHelper = null;
    /**
     * onRealPlayFailed shows this dialog for the two verify-code failure codes, and only when the
     * field is non-null and the dialog is not already showing.
     */
    private AlertDialog mVerifyCodeAlertDialog;
    /**
     * Holds the device-info subscription so that its own onError and onComplete can dispose it
     * once the single lookup has ended.
     */
    private Disposable mPlayerDeviceInfoDisposable;
    /**
     * A second player on the same serial and channel that is used only for voice talk. startPlay
     * recreates it together with mRealPlayer, and stopPlay stops its talk.
     */
    private CloudVideoPlayer mTalkPlayer;
    /**
     * getDeviceInfo sets this from EZDeviceInfo.isSupportTalk(). The voice-talk start callback
     * compares it with the half-duplex capability.
     */
    private EZConstants.EZTalkbackCapability mTalkAbility;
    /**
     * The player bound to the SurfaceView. It stays null until the first startPlay, which is why
     * stopPlay and onDestroy check it before use.
     */
    private CloudVideoPlayer mRealPlayer;
    private String  mDeviceSerial;
    /**
     * Parsed from the channel_no string extra in initUI, so a missing or non-numeric value throws
     * NumberFormatException there. getDeviceInfo compares it with each camera's number.
     */
    private int mChannelNo;
    private EZDeviceInfo mDeviceInfo;
    private RxPermissions mRxPermissions;
    /**
     * Starts false, so the automatic first play sets no verify code. The large play button sets it
     * true, and later restarts from the stop button or a recreated surface reuse that value.
     */
    private boolean isEncry = false;
    /**
     * Tracks whether real-play sound is on. It follows the boolean results of openSound and
     * closeSound and is reset by the play, stop and voice-talk callbacks.
     */
    private boolean isSoundOpenStatus;
    /**
     * Gates the surface tap, the sound button and the screenshot button. It turns true on play
     * success and false on failure or stop, and the stop button also flips it directly before any
     * callback arrives.
     */
    private boolean isPlayOpenStatus;
    /**
     * Snapshot of isPlayOpenStatus taken in surfaceDestroyed, so a recreated surface restarts
     * playback only if the stream was playing when the old surface went away.
     */
    private boolean isOldPlaying;
    /**
     * Defaults to HD. getDeviceInfo replaces it with the level of the camera matching mChannelNo,
     * and startPlay applies it.
     */
    private int mCurrentlevelQuality = EZConstants.EZVideoLevel.VIDEO_LEVEL_HD.getVideoLevel();

    private TextView tv_activity_roll_call_classroom_screenshot;
    /**
     * Stays empty until a capture succeeds, then holds the JPEG path. The submit checks, both
     * upload methods and deletePic all read it.
     */
    private String imgPath = "";
    private PopupWindow mCapturePicPopupWindow;
    private ImageView mCaptureImgIv;
    private RelativeLayout rl_activity_roll_call_classroom_down_layout;
    private TextView tv_activity_roll_call_classroom_modified_number;
    private EditText et_activity_roll_call_classroom_new_duo_qin_number;
    private EditText et_activity_roll_call_classroom_new_duo_qin_student_name;
    /**
     * Only the modify-number button assigns this, setting it to 2. Nothing in this activity sets
     * it back to 1.
     */
    private int submitFlag = 1;// 提交点名截图操作按钮标识（1：确定；2：修改人数）

    /**
     * Backing list for the student adapter. Each successful list fetch clears and refills it.
     */
    private List<CheckOnWorkAttendanceListBean> listCheckOnWorkAttendanceListBean = new ArrayList<CheckOnWorkAttendanceListBean>();
    /**
     * Holds one single-entry map per student, from student id to its isAttend value. The whole
     * list is saved to preferences under listCheckOnWorkAttendance.
     */
    private List<Map<String, Object>> toShareListMap = new ArrayList<Map<String, Object>>();
    /**
     * Separates the first surfaceCreated, which loads device info, from later ones that follow a
     * surfaceDestroyed.
     */
    private boolean isHolderFirstCreated = true;

    /**
     * Voice-talk callbacks attached to mTalkPlayer. Starting talk mutes real-play sound if it is
     * on, and stopping talk turns real-play sound on if it is off.
     */
    private CloudOpenSDKListener.OnVoiceTalkListener onVoiceTalkListener = new CloudOpenSDKListener.OnVoiceTalkListener() {
        @Override
        public void onStartVoiceTalkSuccess() {
            if (isSoundOpenStatus) {
                isSoundOpenStatus = false;
                mRealPlayer.closeSound();
            }
            // Only a half-duplex device gets setVoiceTalkStatus(true). Any other capability leaves
            // the talk status alone here.
            if (mTalkAbility == EZConstants.EZTalkbackCapability.EZTalkbackHalfDuplex) {
                mTalkPlayer.setVoiceTalkStatus(true);
            }
        }

        @Override
        public void onStopVoiceTalkSuccess() {
            // Sound is reopened whenever it is off at this point, whether it was off before the
            // talk began or was muted by onStartVoiceTalkSuccess.
            if (!isSoundOpenStatus) {
                isSoundOpenStatus = true;
                mRealPlayer.openSound();
            }
        }

        @Override
        public void onVoiceTalkFail(int errorCode, String errorName, String errorMessage, String errorDetail) {
            // Only the error message is shown. The code, name and detail are dropped.
            Toast.makeText(RollCallClassroomNewActivity.this, errorMessage, Toast.LENGTH_SHORT).show();
        }
    };
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initUI, because initUI looks up every view by id in this
        // layout.
        setContentView(R.layout.activity_roll_call_classroom_new);
        setTransparentStatusbar(findViewById(R.id.root));

        initUI();
    }
    
    /**
     * @Title: initUI
     * @Description: 初始化界面
     */
    private void initUI() {
        // getExtras() must be non-null here. classRoomName, classTimetableId, device_serial,
        // channel_no and callTheRollStatus are all read from the same bundle in this method.
        String title = getIntent().getExtras().getString("classRoomName");
        classTimetableId = getIntent().getExtras().getString("classTimetableId");

        TitleBar.with(this)
                .setCenterTitle(title)
                .setLeftAction(v -> finish())
                .setRightText("学员名单")
                .setRightAction(v -> {
                    // The student-list screen opens only for a non-null, non-empty session id and
                    // receives that id as an extra. Otherwise an info dialog reports that the
                    // session has no students.
                    if(classTimetableId == null || "".equals(classTimetableId)) {
                        Tools.showDialogInfo(RollCallClassroomNewActivity.this,"确定","此课次无学员");
                    }else {
                        Intent intent = new Intent(RollCallClassroomNewActivity.this, ClassRollCallStudentListDialogActivity.class);
                        intent.putExtra("classTimetableId", classTimetableId);
                        startActivity(intent);
                    }
                });

        mSurfaceView = (SurfaceView) findViewById(R.id.realplay_id_surface_v);
        mProgressBar = (ProgressBar) findViewById(R.id.realplay_id_pb);
        // 播放按钮
        mPlayerPlayLargeBtn = (RelativeLayout) findViewById(R.id.player_play_btn);
        mPlayerPlayLargeBtn.setOnClickListener(this);
        // 控制条
        mPlayerAreaRl = (RelativeLayout) findViewById(R.id.realplay_player_area);
        mPlayerControlLl = (LinearLayout) findViewById(R.id.play_control_bar);
        mPlayerStopBtn = (ImageView) findViewById(R.id.play_stop_btn);
        mPlayerSoundBtn = (ImageView) findViewById(R.id.play_sound_btn);
        mPlayerFullScreenBtn = (CheckTextButton) findViewById(R.id.fullscreen_button);
        // The helper takes the full-screen CheckTextButton. It is used by the lifecycle methods,
        // by the play success callback and by onBackPressed to switch back to portrait.
        mScreenOrientationHelper = new ScreenOrientationHelper(this, mPlayerFullScreenBtn);
        mDeviceSerial = getIntent().getExtras().getString("device_serial");
        mChannelNo = Integer.parseInt(getIntent().getExtras().getString("channel_no"));
        mRxPermissions=new RxPermissions(this);

        // initPlayer only registers the surface callback. Device info and playback start from
        // surfaceCreated, not from here.
        initPlayer();

        mSurfaceView.setOnClickListener((v) -> {
            // The control bar is toggled only while a stream is playing. When stopped, taps on the
            // video area are ignored.
            if (!isPlayOpenStatus) {
                return;
            }
            if (mPlayerControlLl.getVisibility() == View.VISIBLE) {
                mPlayerControlLl.setVisibility(View.GONE);
            } else {
                mPlayerControlLl.setVisibility(View.VISIBLE);
            }
        });
        
        // 播放/停止
        mPlayerStopBtn.setOnClickListener((v) -> {
            // The flag is flipped right after the call, without waiting for the play callbacks.
            // onRealPlaySuccess, onRealPlayFailed and onStopRealPlaySuccess later set it from the
            // actual outcome.
            if (isPlayOpenStatus) {
                stopPlay();
                isPlayOpenStatus = false;
            } else {
                startPlay(isEncry);
                isPlayOpenStatus = true;
            }
        });
        
        // 声音
        mPlayerSoundBtn.setOnClickListener((v) -> {
            // Does nothing unless playing. The flag and icon change only when closeSound or
            // openSound returns true, and either way a toast reports success or failure.
            if (!isPlayOpenStatus) {
                return;
            }
            String result;
            if (isSoundOpenStatus) {
                // 关闭声音
                if (mRealPlayer.closeSound()) {
                    isSoundOpenStatus = false;
                    // 关闭声音后的默认图片
                    mPlayerSoundBtn.setBackgroundResource(R.drawable.play_control_sound_off_selector);
                    result = "声音关闭成功";
                } else {
                    result = "声音关闭失败";
                }
            } else {
                // 开启声音
                if (mRealPlayer.openSound()) {
                    isSoundOpenStatus = true;
                    // 打开声音后的默认图片
                    mPlayerSoundBtn.setBackgroundResource(R.drawable.play_control_sound_selector);
                    result = "声音开启成功";
                } else {
                    result = "声音开启失败";
                }
            }
            Toast.makeText(this, result, Toast.LENGTH_SHORT).show();
        });
        
        // 截图
        tv_activity_roll_call_classroom_screenshot = (TextView) findViewById(R.id.tv_activity_roll_call_classroom_screenshot);
        tv_activity_roll_call_classroom_screenshot.setOnClickListener(this);
        
        // 底部提交截图区域
        rl_activity_roll_call_classroom_down_layout = (RelativeLayout) findViewById(R.id.rl_activity_roll_call_classroom_down_layout);
        ll_activity_roll_call_classroom_number_operate_layout = (LinearLayout) findViewById(R.id.ll_activity_roll_call_classroom_number_operate_layout);
        et_activity_roll_call_classroom_number = (EditText) findViewById(R.id.et_activity_roll_call_classroom_number);
        tv_activity_roll_call_classroom_ok = (TextView) findViewById(R.id.tv_activity_roll_call_classroom_ok);
        tv_activity_roll_call_classroom_ok.setOnClickListener(this);
        tv_activity_roll_call_classroom_modified_number = (TextView) findViewById(R.id.tv_activity_roll_call_classroom_modified_number);
        tv_activity_roll_call_classroom_modified_number.setOnClickListener(this);
        // "0" shows the screenshot button and count entry and hides the modify button, and "1"
        // does the reverse. Any other value leaves the layout's own visibilities.
        String callTheRollStatus = getIntent().getExtras().getString("callTheRollStatus");
        if("0".equals(callTheRollStatus)) {
            tv_activity_roll_call_classroom_screenshot.setVisibility(View.VISIBLE);
            ll_activity_roll_call_classroom_number_operate_layout.setVisibility(View.VISIBLE);
            tv_activity_roll_call_classroom_modified_number.setVisibility(View.GONE);
        }else if("1".equals(callTheRollStatus)) {
            tv_activity_roll_call_classroom_screenshot.setVisibility(View.GONE);
            ll_activity_roll_call_classroom_number_operate_layout.setVisibility(View.GONE);
            tv_activity_roll_call_classroom_modified_number.setVisibility(View.VISIBLE);
        }
        
        // 学员名单列表
        tv_activity_roll_call_classroom_new_list_title = (TextView) findViewById(R.id.tv_activity_roll_call_classroom_new_list_title);
        ll_activity_roll_call_classroom_new_list_layout = (LinearLayout) findViewById(R.id.ll_activity_roll_call_classroom_new_list_layout);
        mrlv_activity_check_on_work_attendance_list = (MyRecycleView) findViewById(R.id.mrlv_activity_check_on_work_attendance_list);
        // The student list uses a vertical LinearLayoutManager with a white divider and the
        // default item animator.
        mLinearLayoutManager = new LinearLayoutManager(this);
        mrlv_activity_check_on_work_attendance_list.setLayoutManager(mLinearLayoutManager);
        DividerItemDecoration divider = new DividerItemDecoration(this, LinearLayoutManager.VERTICAL);
        divider.setDivider(R.color.white_ffffff);
        mrlv_activity_check_on_work_attendance_list.addItemDecoration(divider);
        mrlv_activity_check_on_work_attendance_list.setItemAnimator(new DefaultItemAnimator());
        if (mrlv_activity_check_on_work_attendance_list.getItemDecorationCount() > 0) {
            mrlv_activity_check_on_work_attendance_list.removeItemDecorationAt(0);
        }
        // An empty session id hides the list section. Any other id shows it and starts the fetch,
        // which can hide it again when the response has no students.
        if("".equals(classTimetableId)) {
            tv_activity_roll_call_classroom_new_list_title.setVisibility(View.GONE);
            ll_activity_roll_call_classroom_new_list_layout.setVisibility(View.GONE);
        }else {
            tv_activity_roll_call_classroom_new_list_title.setVisibility(View.VISIBLE);
            ll_activity_roll_call_classroom_new_list_layout.setVisibility(View.VISIBLE);
            getCheckOnWorkAttendanceList();
        }
        
        // 多勤与笔记区域
        et_activity_roll_call_classroom_new_duo_qin_number = (EditText) findViewById(R.id.et_activity_roll_call_classroom_new_duo_qin_number);
        et_activity_roll_call_classroom_new_duo_qin_student_name = (EditText) findViewById(R.id.et_activity_roll_call_classroom_new_duo_qin_student_name);
        ll_activity_roll_call_classroom_new_notes_layout = (LinearLayout) findViewById(R.id.ll_activity_roll_call_classroom_new_notes_layout);
        ll_activity_roll_call_classroom_new_notes_layout.setOnClickListener(this);
        tv_activity_roll_call_classroom_new_notes_text = (TextView) findViewById(R.id.tv_activity_roll_call_classroom_new_notes_text);
        tv_activity_roll_call_classroom_new_notes_text.setOnClickListener(this);
        // The notes panel starts collapsed, matching arrowheadFlag 0: the label offers to expand,
        // the arrow points down and the input layout is gone.
        tv_activity_roll_call_classroom_new_notes_text.setText("展开");
        iv_activity_roll_call_classroom_new_notes_arrowhead = (ImageView) findViewById(R.id.iv_activity_roll_call_classroom_new_notes_arrowhead);
        iv_activity_roll_call_classroom_new_notes_arrowhead.setOnClickListener(this);
        iv_activity_roll_call_classroom_new_notes_arrowhead.setImageResource(R.mipmap.arrowhead_down_blue_pic);
        rl_activity_roll_call_classroom_new_notes_input_layout = (RelativeLayout) findViewById(R.id.rl_activity_roll_call_classroom_new_notes_input_layout);
        rl_activity_roll_call_classroom_new_notes_input_layout.setVisibility(View.GONE);
        et_activity_roll_call_classroom_new_notes_input = (EditText) findViewById(R.id.et_activity_roll_call_classroom_new_notes_input);
        // EditChangedListener keeps the counter in the n/200 form and handles text that goes past
        // 200 characters.
        et_activity_roll_call_classroom_new_notes_input.addTextChangedListener(new EditChangedListener());
        tv_activity_roll_call_classroom_new_input_notes_number = (TextView) findViewById(R.id.tv_activity_roll_call_classroom_new_input_notes_number);
        // Initial counter for an empty notes field. onTextChanged rewrites it as the text changes.
        tv_activity_roll_call_classroom_new_input_notes_number.setText("0/200");
    }

    @Override
    public void onClick(View v) {
        // One handler serves the large play button, the three notes-toggle views, the modify
        // button, the OK button and the screenshot button.
        switch (v.getId()) {
            case R.id.player_play_btn:
                // From this click on, isEncry stays true, so every later startPlay sets the verify
                // code on both players.
                isEncry = true;
                startPlay(isEncry);
                break;
            case R.id.ll_activity_roll_call_classroom_new_notes_layout:
            case R.id.tv_activity_roll_call_classroom_new_notes_text:
            case R.id.iv_activity_roll_call_classroom_new_notes_arrowhead:
                // A tap that FunctionUtils.isFastDoubleClick() reports as fast is ignored.
                // Otherwise flag 0 expands the notes input and flag 1 collapses it, and the flag
                // is then flipped.
                if (!FunctionUtils.isFastDoubleClick()) {
                    if (arrowheadFlag == 0) {
                        tv_activity_roll_call_classroom_new_notes_text.setText("收起");
                        iv_activity_roll_call_classroom_new_notes_arrowhead.setImageResource(R.mipmap.arrowhead_up_blue_pic);
                        rl_activity_roll_call_classroom_new_notes_input_layout.setVisibility(View.VISIBLE);

                        arrowheadFlag = 1;
                    } else if (arrowheadFlag == 1) {
                        tv_activity_roll_call_classroom_new_notes_text.setText("展开");
                        iv_activity_roll_call_classroom_new_notes_arrowhead.setImageResource(R.mipmap.arrowhead_down_blue_pic);
                        rl_activity_roll_call_classroom_new_notes_input_layout.setVisibility(View.GONE);

                        arrowheadFlag = 0;
                    }
                }
                break;
            case R.id.tv_activity_roll_call_classroom_modified_number:
                // Switches to edit mode. It reveals the screenshot button and count entry,
                // relabels the OK button, hides itself, and sets submitFlag to 2 so the next OK
                // asks for confirmation first.
                tv_activity_roll_call_classroom_screenshot.setVisibility(View.VISIBLE);
                ll_activity_roll_call_classroom_number_operate_layout.setVisibility(View.VISIBLE);
                tv_activity_roll_call_classroom_ok.setText("确定修改");
                tv_activity_roll_call_classroom_modified_number.setVisibility(View.GONE);
                submitFlag = 2;
                break;
            case R.id.tv_activity_roll_call_classroom_ok:
                if (!FunctionUtils.isFastDoubleClick()) {
                    // The typed count is trimmed, so a field holding only spaces counts as empty
                    // and triggers the prompt below.
                    String rollcallNumber = et_activity_roll_call_classroom_number.getText().toString().trim();
                    String status = "";
                    // Both a typed count and a captured screenshot are required. imgPath stays ""
                    // until a capture has succeeded.
                    if("".equals(rollcallNumber)) {
                        Toast.makeText(RollCallClassroomNewActivity.this, "请输入人数！", Toast.LENGTH_SHORT).show();
                    }else if("".equals(imgPath)){
                        Toast.makeText(RollCallClassroomNewActivity.this, "请截图", Toast.LENGTH_SHORT).show();
                    }else {
                        // Both extras are read at submit time. In every branch status is "0" or
                        // "1" copied from callTheRollStatus, or "" for any other value.
                        // isEmptyRoom only picks the endpoint: "" or "0" calls the per-session
                        // upload, "1" calls the empty-room upload with an empty screenshotTime,
                        // and any other value, null included, submits nothing.
                        String isEmptyRoom = getIntent().getExtras().getString("isEmptyRoom");
                        String callTheRollStatus = getIntent().getExtras().getString("callTheRollStatus");// 点名状态（0：未点名；1：已点名）
                        if(submitFlag == 1) {
                            if("".equals(isEmptyRoom)) {
                                if("0".equals(callTheRollStatus)) {// 未点
                                    status = "0";
                                }else if("1".equals(callTheRollStatus)) {// 已点
                                    status = "1";
                                }
                                setPeopleNumber(rollcallNumber, status);
                            }else if("0".equals(isEmptyRoom)) {
                                if("0".equals(callTheRollStatus)) {// 未点
                                    status = "0";
                                }else if("1".equals(callTheRollStatus)) {// 已点
                                    status = "1";
                                }
                                setPeopleNumber(rollcallNumber, status);
                            }else if("1".equals(isEmptyRoom)) {
                                if("0".equals(callTheRollStatus)) {// 未点
                                    status = "0";
                                }else if("1".equals(callTheRollStatus)) {// 已点
                                    status = "1";
                                }
                                setPeopleNumber(rollcallNumber, "", status);
                            }
                        }else if(submitFlag == 2) {
                            // In edit mode the same status and endpoint choice runs only after the
                            // user confirms in this dialog. Cancel just closes it.
                            CustomPromptDialog.Builder builder = new CustomPromptDialog.Builder(this);
                            builder.setMessage("确认修改人数吗？");
                            builder.setTitle("提示");
                            builder.setPositiveButton("确定", (dialog, which) -> {
                                dialog.dismiss();
                                String confirmStatus = "";
                                if("".equals(isEmptyRoom)) {
                                    if("0".equals(callTheRollStatus)) {// 未点
                                        confirmStatus = "0";
                                    }else if("1".equals(callTheRollStatus)) {// 已点
                                        confirmStatus = "1";
                                    }
                                    setPeopleNumber(rollcallNumber, confirmStatus);
                                }else if("0".equals(isEmptyRoom)) {
                                    if("0".equals(callTheRollStatus)) {// 未点
                                        confirmStatus = "0";
                                    }else if("1".equals(callTheRollStatus)) {// 已点
                                        confirmStatus = "1";
                                    }
                                    setPeopleNumber(rollcallNumber, confirmStatus);
                                }else if("1".equals(isEmptyRoom)) {
                                    if("0".equals(callTheRollStatus)) {// 未点
                                        confirmStatus = "0";
                                    }else if("1".equals(callTheRollStatus)) {// 已点
                                        confirmStatus = "1";
                                    }
                                    setPeopleNumber(rollcallNumber, "", confirmStatus);
                                }
                            });
                            builder.setNegativeButton("取消", (dialog, which) -> dialog.dismiss());
                            builder.create().show();
                        }
                    }
                }
                break;
            case R.id.tv_activity_roll_call_classroom_screenshot:
                // The wait dialog is shown only after the play check, so nothing is shown when no
                // stream is playing.
                if (!isPlayOpenStatus) {
                    return;
                }
                Tools.showWaitDialog(RollCallClassroomNewActivity.this);
                // The capture runs off the UI thread, and each outcome is posted back with
                // runOnUiThread before views or imgPath are touched. The name embeds a
                // yyyyMMddHHmmss stamp, so two captures in the same second get the same file name.
                new Thread(() -> {
                    SimpleDateFormat dateFmt = new SimpleDateFormat("yyyyMMddHHmmss");
                    String nowDate = dateFmt.format(new Date());
                    String captureFile = String.format("hik_%s.jpg", nowDate);
                    // 保存图片到系统相册中
                    String capturePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + "/Camera/" + captureFile;
                    // imgPath is assigned only once the capture has succeeded, so the submit check
                    // treats a screenshot as present only when a file was written.
                    int result = mRealPlayer.getEzPlayer().capturePicture(capturePath);
                    // The preview is only shown when capturePicture returns 0. On any other result
                    // the wait dialog is dismissed and a failure toast is shown.
                    if (result == 0) {
                        runOnUiThread(() -> {
                            imgPath = capturePath;
                            Toast.makeText(RollCallClassroomNewActivity.this, "截屏成功", Toast.LENGTH_SHORT).show();
                            Tools.dismissWaitDialog();
                            // The preview uses the path overload, which decodes the file that was
                            // just written.
                            showCapturePicPopupWindow(capturePath);
                        });
                    } else {
                        runOnUiThread(() -> {
                            Tools.dismissWaitDialog();
                            Toast.makeText(RollCallClassroomNewActivity.this, "截屏失败", Toast.LENGTH_SHORT).show();
                        });
                    }
                }).start();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onStart() {
        // postOnStart runs first. Sensor rotation is then turned off on every start and is turned
        // on again only by onRealPlaySuccess.
        super.onStart();
        mScreenOrientationHelper.postOnStart();
        mScreenOrientationHelper.disableSensorOrientation();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Forwards the stop to the orientation helper. Playback itself is stopped by
        // surfaceDestroyed, not here.
        mScreenOrientationHelper.postOnStop();
    }

    /**
     * @Title: initPlayer
     * @Description: 初始化播放器
     */
    private void initPlayer() {
        // Playback is tied to the surface lifetime: it starts on creation and stops on
        // destruction.
        mSurfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder hoder) {
                // The first creation fetches device info, which ends in startPlay. A later
                // creation restarts only when isOldPlaying says the stream was playing when the
                // previous surface was destroyed.
                if (isHolderFirstCreated) {
                    isHolderFirstCreated = false;
                    getDeviceInfo();
                } else if (isOldPlaying) {
                    startPlay(isEncry);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder hoder, int format, int width, int height) {

            }

            @Override
            public void surfaceDestroyed(SurfaceHolder hoder) {
                // surfaceDestroyed的时候记录播放状态并同步停止播放
                isOldPlaying = isPlayOpenStatus;
                stopPlay();
            }
        });
    }

    /**
     * @Title: getDeviceInfo
     * @Description: 获取设备信息
     */
    private void getDeviceInfo() {
        // CloudOpenSDK.getEZDeviceInfo runs inside the emitter. A null result becomes onError with
        // a plain Throwable, and an exception thrown by the call also reaches onError, where only
        // a BaseException shows its message. RxJava ignores the onComplete that follows an
        // onError.
        mPlayerDeviceInfoDisposable = Observable.<EZDeviceInfo>create(emitter -> {
            EZDeviceInfo tDeviceInfo = CloudOpenSDK.getEZDeviceInfo(mDeviceSerial);
            if (tDeviceInfo != null) {
                emitter.onNext(tDeviceInfo);
            } else {
                emitter.onError(new Throwable());
            }
            emitter.onComplete();
        })
            .compose(RxUtils.io2Main())
            .subscribeWith(new DisposableObserver<EZDeviceInfo>() {
                @Override
                public void onNext(EZDeviceInfo info) {
                    mDeviceInfo = info;
                    mTalkAbility = mDeviceInfo.isSupportTalk();
                    List<EZCameraInfo> cameraInfos = mDeviceInfo.getCameraInfoList();
                    // A null camera list returns before startPlay, so playback does not start in
                    // that case.
                    if (cameraInfos == null) {
                        return;
                    }
                    for (EZCameraInfo item : cameraInfos) {
                        // Only the camera whose number equals mChannelNo sets the level. If none
                        // matches, the HD default stays.
                        if (item.getCameraNo() != mChannelNo) {
                            continue;
                        }
                        mCurrentlevelQuality = item.getVideoLevel().getVideoLevel();
                        // Both branches are empty, so the matched level is kept whatever its
                        // value.
                        if (mCurrentlevelQuality == EZConstants.EZVideoLevel.VIDEO_LEVEL_FLUNET.getVideoLevel() ||
                            mCurrentlevelQuality == EZConstants.EZVideoLevel.VIDEO_LEVEL_BALANCED.getVideoLevel() ||
                            mCurrentlevelQuality == EZConstants.EZVideoLevel.VIDEO_LEVEL_HD.getVideoLevel() ||
                            mCurrentlevelQuality == EZConstants.EZVideoLevel.VIDEO_LEVEL_SUPERCLEAR.getVideoLevel()) {
                            // 流畅/均衡/高清/超清
                        } else {
                            // 画质未知
                        }
                    }

                    // isEncry is still false on the first pass unless the large play button was
                    // pressed before device info arrived.
                    startPlay(isEncry);
                }

                @Override
                public void onError(Throwable e) {
                    if (e instanceof BaseException) {
                        Toast.makeText(RollCallClassroomNewActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                    // Disposing here and in onComplete ends the subscription once it has delivered
                    // its result.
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
     * @Title: startPlay
     * @Description: 开始播放
     */
    private void startPlay(boolean isEncry) {
        // Each start releases the previous real-play and talk players and builds fresh ones for
        // the same serial and channel; onDestroy releases the last pair.
        if (mRealPlayer != null) {
            mRealPlayer.release();
        }
        if (mTalkPlayer != null) {
            mTalkPlayer.release();
        }
        // mRealPlayer is bound to the SurfaceView's holder so video renders there.
        mRealPlayer = CloudOpenSDK.getInstance().createPlayer(mDeviceSerial, mChannelNo);
        mRealPlayer.setSurfaceHolder(mSurfaceView.getHolder());

        // The talk player shares serial and channel but gets no surface. It only carries the
        // voice-talk listener.
        mTalkPlayer = CloudOpenSDK.getInstance().createPlayer(mDeviceSerial, mChannelNo);
        mTalkPlayer.setOnVoicTalkListener(onVoiceTalkListener);

        // Constants.VERIFY_CODE goes to both players only when isEncry is true.
        if (isEncry) {
            mRealPlayer.setPlayVerifyCode(Constants.VERIFY_CODE);
            mTalkPlayer.setPlayVerifyCode(Constants.VERIFY_CODE);
        }

        mRealPlayer.closeSound();// 播放前先关闭声音

        // 子线程设置清晰度
        new Thread(() -> {
            try {
                mRealPlayer.setVideoLevel(mCurrentlevelQuality);
            } catch (BaseException e) {
                e.printStackTrace();
            }
        }).start();
        mRealPlayer.startRealPlay();
        // The large button hides at once and the progress bar shows until one of the play
        // callbacks hides it.
        mPlayerPlayLargeBtn.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.VISIBLE);

        // 播放监听回调
        mRealPlayer.setOnRealPlayListener(new CloudOpenSDKListener.OnRealPlayListener() {
            @Override
            public void onRealPlaySuccess() {
                // On success, sensor rotation is enabled, the play flag is set and the spinner is
                // hidden. openSound's result decides isSoundOpenStatus, and the sound and stop
                // icons switch to their playing set.
                mScreenOrientationHelper.enableSensorOrientation();
                isPlayOpenStatus = true;
                mPlayerPlayLargeBtn.setVisibility(View.GONE);
                mProgressBar.setVisibility(View.GONE);
                if (mRealPlayer.openSound()) {
                    isSoundOpenStatus = true;
                }
                // 打开声音后的默认图片
                mPlayerSoundBtn.setBackgroundResource(R.drawable.play_control_sound_selector);
                // 停止播放按钮
                mPlayerStopBtn.setBackgroundResource(R.drawable.player_stop_selector);
            }

            @Override
            public void onRealPlayFailed(int code, String moduleCode, String errorMessage, String errorDetail) {
                // Every failure shows the code and message and clears both flags. Codes 400035 and
                // 400036 then show mVerifyCodeAlertDialog if it exists and is hidden, and return
                // without stopPlay. Any other code goes on to stopPlay.
                Toast.makeText(RollCallClassroomNewActivity.this, code + ":" + "海康云眸摄相机出现问题，请检查对应的摄像机，" + errorMessage, Toast.LENGTH_SHORT).show();
                isPlayOpenStatus = false;
                isSoundOpenStatus = false;
                mProgressBar.setVisibility(View.GONE);
                // 视频加密秘钥错误或者为空，弹出输入秘钥的界面
                if (code == 400035 || code == 400036) {
                    if (mVerifyCodeAlertDialog != null && !mVerifyCodeAlertDialog.isShowing()) {
                        mVerifyCodeAlertDialog.show();
                    }
                    return;
                }
                stopPlay();
            }

            @Override
            public void onStopRealPlaySuccess() {
                // A completed stop clears both flags, puts the sound-off and play icons back,
                // hides the control bar and shows the large play button again.
                isPlayOpenStatus = false;
                isSoundOpenStatus = false;
                // 关闭声音后的默认图片
                mPlayerSoundBtn.setBackgroundResource(R.drawable.play_control_sound_off_selector);
                // 继续播放按钮
                mPlayerStopBtn.setBackgroundResource(R.drawable.player_play_selector);
                mPlayerControlLl.setVisibility(View.GONE);
                mPlayerPlayLargeBtn.setVisibility(View.VISIBLE);
            }

            @Override
            public void onVideoSizeChanged(int i, int i1) {
            }
        });
    }

    /**
     * @Description: 停止播放
     */
    private void stopPlay() {
        // Only mRealPlayer is checked, because startPlay creates mTalkPlayer alongside it. Sound
        // closes before the stream stops, voice talk is stopped as well, and the UI updates come
        // later from onStopRealPlaySuccess.
        if (mRealPlayer != null) {
            mRealPlayer.closeSound();
            mRealPlayer.stopRealPlay();
            mTalkPlayer.stopVoiceTalk();
        }
    }

    /**
     * @Title: showCapturePicPopupWindow
     * @Description: 显示截屏后查看的图片
     */
    private void showCapturePicPopupWindow(Bitmap bitmap) {
        // hideCapturePicPopupWindow nulls the field first, so the null check passes and a new
        // full-screen window is inflated and shown under the player area on every call.
        hideCapturePicPopupWindow();
        if (mCapturePicPopupWindow == null) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            ViewGroup root = (ViewGroup) inflater.inflate(R.layout.dialog_capture_pic, null, true);
            ImageView closeImg = (ImageView) root.findViewById(R.id.capture_close_ic);
            mCaptureImgIv = (ImageView) root.findViewById(R.id.capture_img);
            // The window is focusable and ignores outside touches. Its dismiss listener and the
            // close icon both go through hideCapturePicPopupWindow.
            mCapturePicPopupWindow = new PopupWindow(root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            mCapturePicPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            mCapturePicPopupWindow.setAnimationStyle(R.style.popwindowAppearAnim);
            mCapturePicPopupWindow.setFocusable(true);
            mCapturePicPopupWindow.setOutsideTouchable(false); // 非PopupWindow区域不可触动
            mCapturePicPopupWindow.showAsDropDown(mPlayerAreaRl);
            mCapturePicPopupWindow.setOnDismissListener(() -> hideCapturePicPopupWindow());
            closeImg.setOnClickListener(v -> hideCapturePicPopupWindow());
        }
        // update() applies the new image to the window that was just shown.
        mCaptureImgIv.setImageBitmap(bitmap);
        mCapturePicPopupWindow.update();
    }

    /**
     * This overload takes a file path. It decodes that file from disk and otherwise matches the
     * Bitmap version.
     */
    private void showCapturePicPopupWindow(String path) {
        // Builds the window the same way as the Bitmap overload, always fresh for the same reason.
        hideCapturePicPopupWindow();
        if (mCapturePicPopupWindow == null) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            ViewGroup root = (ViewGroup) inflater.inflate(R.layout.dialog_capture_pic, null, true);
            ImageView closeImg = (ImageView) root.findViewById(R.id.capture_close_ic);
            mCaptureImgIv = (ImageView) root.findViewById(R.id.capture_img);
            mCapturePicPopupWindow = new PopupWindow(root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            mCapturePicPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            mCapturePicPopupWindow.setAnimationStyle(R.style.popwindowAppearAnim);
            mCapturePicPopupWindow.setFocusable(true);
            mCapturePicPopupWindow.setOutsideTouchable(false); // 非PopupWindow区域不可触动
            mCapturePicPopupWindow.showAsDropDown(mPlayerAreaRl);
            mCapturePicPopupWindow.setOnDismissListener(() -> hideCapturePicPopupWindow());
            closeImg.setOnClickListener(v -> hideCapturePicPopupWindow());
        }
        // getLocalBitmap returns null when the file cannot be opened or decoded, and
        // setImageBitmap(null) then leaves the image view empty.
        Bitmap bm = getLocalBitmap(path);
        mCaptureImgIv.setImageBitmap(bm);
        mCapturePicPopupWindow.update();
    }

    /**
     * Decodes the whole file at full size through a FileInputStream. It returns null when the file
     * is missing, and BitmapFactory also returns null for data it cannot decode.
     */
    public static Bitmap getLocalBitmap(String path){
        try {
            return BitmapFactory.decodeStream(new FileInputStream(path));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    private void hideCapturePicPopupWindow() {
        // Does nothing when no window is held. Otherwise it dismisses the window and drops the
        // reference so the next show builds a new one.
        if (mCapturePicPopupWindow != null) {
            mCapturePicPopupWindow.dismiss();
            mCapturePicPopupWindow = null;
        }
    }

    /**
     * @Title: onConfigurationChanged
     * @Description: 屏幕旋转方向改变
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape makes the window full-screen, stretches the player area to fill its parent,
        // and hides the title bar, screenshot button, bottom area and navigation keys.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            // 横屏
            ViewGroup.LayoutParams playerAreaLP = mPlayerAreaRl.getLayoutParams();
            playerAreaLP.height = ViewGroup.LayoutParams.MATCH_PARENT;
            playerAreaLP.width = ViewGroup.LayoutParams.MATCH_PARENT;
            TitleBar.with(this).setVisibility(View.GONE);// 隐藏头部标题栏
            tv_activity_roll_call_classroom_screenshot.setVisibility(View.GONE);// 隐藏截屏按钮
            rl_activity_roll_call_classroom_down_layout.setVisibility(View.GONE);// 隐藏底部区域
            // 隐藏虚拟按键
            DisplayUtils.hideNavKey(this);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // 竖屏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            ViewGroup.LayoutParams playerAreaLP = mPlayerAreaRl.getLayoutParams();
            playerAreaLP.height = (int) getResources().getDimension(R.dimen.x400);
            playerAreaLP.width = ViewGroup.LayoutParams.MATCH_PARENT;
            TitleBar.with(this).setVisibility(View.VISIBLE);// 显示头部标题栏
            tv_activity_roll_call_classroom_screenshot.setVisibility(View.VISIBLE);// 显示截屏按钮
            rl_activity_roll_call_classroom_down_layout.setVisibility(View.VISIBLE);// 显示底部区域
            // 显示虚拟按键
            DisplayUtils.showNavKey(this, 0);
        }
    }

    @Override
    public void onResume() {
        // Adds nothing to the base behaviour. Playback is driven by the surface callbacks instead.
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * @Title: onBackPressed
     * @Description: 横屏时先切回竖屏
     */
    @Override
    public void onBackPressed() {
        // In landscape, Back only switches to portrait through the helper. A second Back in
        // portrait closes the activity.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mScreenOrientationHelper.portrait();
            return;
        }
        super.onBackPressed();
    }

    /**
     * @Title: onDestroy
     * @Description: 释放海康播放器
     */
    @Override
    public void onDestroy() {
        // Releases the last pair of players that startPlay created. Both checks cover the case
        // where the surface was never created.
        super.onDestroy();
        if (mRealPlayer != null) {
            mRealPlayer.release();
        }
        if (mTalkPlayer != null) {
            mTalkPlayer.release();
        }
    }

    /**
     * @Title: EditChangedListener()
     * @Description: 笔记输入框监听
     */
    class EditChangedListener implements TextWatcher {

        /**
         * Set from the s argument in beforeTextChanged and read by afterTextChanged for the length
         * check.
         */
        private CharSequence temp;// 监听前的文本
        private int editStart;// 光标开始位置
        private int editEnd;// 光标结束位置
        /**
         * The limit used by both checks. The counter text spells out the same 200 as a literal.
         */
        private final int charMaxNum = 200;// 最大输入字数

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            temp = s;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Up to 200 characters the counter shows the length, so 37 characters display as
            // 37/200. Past that a toast is shown and the counter keeps its last value.
            if (s.length() <= charMaxNum) {
                tv_activity_roll_call_classroom_new_input_notes_number.setText(s.length() + "/200");
            } else {
                Tools.showToastStr("最多只能输入200个文字");
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Over the limit, a toast is shown, the span from one before the selection start to
            // the selection end is deleted, and the edited text is written back with setText,
            // which runs these watcher methods again.
            editStart = et_activity_roll_call_classroom_new_notes_input.getSelectionStart();
            editEnd = et_activity_roll_call_classroom_new_notes_input.getSelectionEnd();
            if (temp.length() > charMaxNum) {
                Toast.makeText(getApplicationContext(), "你输入的字数已经超过了限制！", Toast.LENGTH_LONG).show();
                s.delete(editStart - 1, editEnd);
                int tempSelection = editStart;
                et_activity_roll_call_classroom_new_notes_input.setText(s);
                et_activity_roll_call_classroom_new_notes_input.setSelection(tempSelection);
            }
        }
    }

    /**
     * @Title: setPeopleNumber
     * @Description: 按课次提交点名人数和截图
     */
    public void setPeopleNumber(final String rollcallNumber, final String status) {
        // Uploads on a background thread. UploadFile.formUpload posts classTimetableId,
        // rollcallNumber and status as fields and the imgPath file as the screenshot part, and the
        // JSON reply is handled on the UI thread.
        Tools.showWaitDialog(this);

        new Thread() {
            @Override
            public void run() {
                try {
                    final Map<String, String> paramValues = new HashMap<String, String>();
                    Map<String, String> fileParams = new HashMap<String, String>();

                    paramValues.put("classTimetableId", classTimetableId);
                    paramValues.put("rollcallNumber", rollcallNumber);
                    paramValues.put("status", status);
                    fileParams.put("screenshot", imgPath);

                    String url = "https://api.rollcall.example/memberservice/memberService/commitRollcall";

                    // A null reply takes the else branch below, and an exception anywhere in this
                    // thread is caught by the outer handler. Both close the wait dialog and ask
                    // the user to retry.
                    final String json = UploadFile.formUpload(RollCallClassroomNewActivity.this, url, paramValues, fileParams);
                    // A null response closes the wait dialog and shows a failure toast. Only a
                    // non-null body gets a result handled.
                    if (json != null) {
                        runOnUiThread(() -> {
                            try {
                                // Both code and msg are required. A reply missing either throws
                                // JSONException, which closes the wait dialog and shows the retry
                                // toast.
                                String  jsonData = new JSONObject(json).getString("code");
                                String msg = new JSONObject(json).getString("msg");

                                // Code "200" deletes the uploaded picture from MediaStore and
                                // disk, sets RESULT_OK and finishes. The return skips the shared
                                // dismiss at the end.
                                if ("200".equals(jsonData)) {
                                    Tools.dismissWaitDialog();

                                    Toast.makeText(RollCallClassroomNewActivity.this, "截图上传成功", Toast.LENGTH_SHORT).show();

                                    deletePic(imgPath);
                                    setResult(RESULT_OK);
                                    RollCallClassroomNewActivity.this.finish();
                                    return;
                                } else if ("401".equals(jsonData)) {
                                    if (RollCallClassroomNewActivity.this != null && !RollCallClassroomNewActivity.this.isFinishing() && !RollCallClassroomNewActivity.this.isDestroyed()) {
                                        runOnUiThread(() -> {
                                            // 判断当前activity是否已经被系统释放
                                            if (RollCallClassroomNewActivity.this != null && !RollCallClassroomNewActivity.this.isFinishing() && !RollCallClassroomNewActivity.this.isDestroyed()) {
                                                CustomPromptDialog.Builder builder = new CustomPromptDialog.Builder(RollCallClassroomNewActivity.this);
                                                builder.setMessage(msg);
                                                builder.setTitle("提示");
                                                builder.setPositiveButton("确定", (dialog, which) -> {
                                                    dialog.dismiss();
                                                    setPeopleNumber(rollcallNumber, "1");// 以状态1再次提交
                                                });
                                                builder.setNegativeButton("取消", (dialog, which) -> dialog.dismiss());
                                                builder.create().show();
                                            }
                                        });
                                    }
                                } else if (new JSONObject(json).getString("msg").startsWith("503")) {// 统配错误码
                                    Tools.showErrorInfo(RollCallClassroomNewActivity.this);
                                } else {
                                    Tools.showToastStr(new JSONObject(json).getString("msg"));
                                }
                                Tools.dismissWaitDialog();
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
     * @Title: setPeopleNumber
     * @Description: 空教室提交点名人数和截图
     */
    public void setPeopleNumber(final String rollcallNumber, final String screenshotTime, final String status) {
        // Empty-room variant. Instead of the session id it posts roomId from the classRoomId
        // extra, plus date, startTime and endTime from the classDate, classStartTime and
        // classEndTime preferences, each defaulting to "". It also posts screenshotTime, and the
        // reply handling matches the per-session method.
        Tools.showWaitDialog(this);

        new Thread() {
            @Override
            public void run() {
                try {
                    final Map<String, String> paramValues = new HashMap<String, String>();
                    Map<String, String> fileParams = new HashMap<String, String>();

                    paramValues.put("roomId", getIntent().getExtras().getString("classRoomId"));
                    paramValues.put("date", PrivateShardedPreference.getInstance(RollCallClassroomNewActivity.this).getString("classDate", ""));
                    paramValues.put("startTime", PrivateShardedPreference.getInstance(RollCallClassroomNewActivity.this).getString("classStartTime", ""));
                    paramValues.put("endTime", PrivateShardedPreference.getInstance(RollCallClassroomNewActivity.this).getString("classEndTime", ""));
                    paramValues.put("rollcallNumber", rollcallNumber);
                    paramValues.put("screenshotTime", screenshotTime);
                    paramValues.put("status", status);
                    fileParams.put("screenshot", imgPath);

                    String url = "https://api.rollcall.example/memberservice/memberService/commitEmptyRoomsRollcall";

                    // The same screenshot part, taken from imgPath, goes with these fields.
                    final String json = UploadFile.formUpload(RollCallClassroomNewActivity.this, url, paramValues, fileParams);
                    if (json != null) {
                        runOnUiThread(() -> {
                            try {
                                String jsonData = new JSONObject(json).getString("code");
                                String msg = new JSONObject(json).getString("msg");

                                if ("200".equals(jsonData)) {
                                    Tools.dismissWaitDialog();

                                    Toast.makeText(RollCallClassroomNewActivity.this, "截图上传成功", Toast.LENGTH_SHORT).show();

                                    deletePic(imgPath);
                                    setResult(RESULT_OK);
                                    RollCallClassroomNewActivity.this.finish();
                                    return;
                                } else if ("401".equals(jsonData)) {
                                    if (RollCallClassroomNewActivity.this != null && !RollCallClassroomNewActivity.this.isFinishing() && !RollCallClassroomNewActivity.this.isDestroyed()) {
                                        runOnUiThread(() -> {
                                            // 判断当前activity是否已经被系统释放
                                            if (RollCallClassroomNewActivity.this != null && !RollCallClassroomNewActivity.this.isFinishing() && !RollCallClassroomNewActivity.this.isDestroyed()) {
                                                CustomPromptDialog.Builder builder = new CustomPromptDialog.Builder(RollCallClassroomNewActivity.this);
                                                builder.setMessage(msg);
                                                builder.setTitle("提示");
                                                builder.setPositiveButton("确定", (dialog, which) -> {
                                                    dialog.dismiss();
                                                    // The resubmission keeps the empty screenshotTime
                                                    // and forces status "1".
                                                    setPeopleNumber(rollcallNumber, "", "1");// 以状态1再次提交
                                                });
                                                builder.setNegativeButton("取消", (dialog, which) -> dialog.dismiss());
                                                builder.create().show();
                                            }
                                        });
                                    }
                                } else if (new JSONObject(json).getString("msg").startsWith("503")) {// 统配错误码
                                    Tools.showErrorInfo(RollCallClassroomNewActivity.this);
                                } else {
                                    Tools.showToastStr(new JSONObject(json).getString("msg"));
                                }
                                // Runs after the 401 and error branches. The 200 branch already
                                // returned.
                                Tools.dismissWaitDialog();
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
     * @Title: deletePic
     * @Description: 删除图片
     */
    private void deletePic(String path) {
        // The MediaStore row whose DATA column equals the path is removed first, then the file
        // itself. Both results are ignored.
        File file = new File(path);
        getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Images.Media.DATA + "=?", new String[]{path});
        file.delete();
    }
    
    /**
     * @Title: getCheckOnWorkAttendanceList
     * @Description: 获取学生出勤名单列表
     */
    public void getCheckOnWorkAttendanceList() {
        // The wait dialog opens here and is closed on every path. enqueue is asynchronous, so this
        // thread only builds and queues the request, and OkHttp calls back on its own thread,
        // hence the runOnUiThread for view work.
        Tools.showWaitDialog(this);
        new Thread(() -> {
            OkHttpClient client = new OkHttpClient();
            String url = "https://api.rollcall.example/teacher/classTimetable/getStudentsAndAttendance?classTimetableId=" + classTimetableId;
            System.out.println(url);
            // The userId header comes from preferences and defaults to "" when none is stored.
            Request request = new Request.Builder().addHeader("userId", PrivateShardedPreference.getInstance(RollCallClassroomNewActivity.this).getString("userId", "")).url(url).get().build();
            Call call = client.newCall(request);
            call.enqueue(new Callback() {//回调
                @Override
                public void onFailure(Call call, IOException e) {
                    // A connection failure only logs and closes the dialog, and the list keeps
                    // whatever it already showed.
                    Log.d("GET请求", "连接失败" + e.getLocalizedMessage());
                    Tools.dismissWaitDialog();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The whole body is read into str before it is closed, so the UI-thread
                    // parsing works on a plain string.
                    final String str = response.body().string();
                    Log.d("接口返回", str);
                    //记得关闭response body。
                    if (response.body() != null) {
                        response.body().close();
                        runOnUiThread(() -> {
                            try {
                                String jsonCallBack = new JSONObject(str).getString("code");
                                // Code "200" with a non-empty data string is parsed into a map. A
                                // non-200 reply shows its msg.
                                if ("200".equals(jsonCallBack)) {
                                    String data = new JSONObject(str).getString("data");

                                    if (data != null && !"".equals(data)) {
                                        //数据
                                        Map<String, Object> dataMap = Tools.getMap(data);
                                        if (dataMap != null && dataMap.size() > 0) {
                                            // The list is cleared only once a usable data map
                                            // arrives, so an empty or failed reply leaves earlier
                                            // rows in place.
                                            listCheckOnWorkAttendanceListBean.clear();
                                            // 学员出勤列表
                                            List<Map<String, Object>> GroundList = Tools.getList(dataMap.get("studentAttends").toString().trim());
                                            // A non-empty studentAttends list shows the section.
                                            // An empty or null parsed list hides the title and
                                            // list layout.
                                            if (GroundList != null && GroundList.size() > 0) {
                                                tv_activity_roll_call_classroom_new_list_title.setVisibility(View.VISIBLE);
                                                ll_activity_roll_call_classroom_new_list_layout.setVisibility(View.VISIBLE);
                                                // Each bean gets a 1-based index string as its first
                                                // value, so the third student gets "3". classId,
                                                // studentId, name, state and isAttend are taken
                                                // trimmed from the row, phones goes through
                                                // Tools.getListStr, and the last value is "".
                                                for (int i = 0; i < GroundList.size(); i++) {
                                                    //简单列表数据
                                                    CheckOnWorkAttendanceListBean cCheckOnWorkAttendanceListBean = new CheckOnWorkAttendanceListBean("" + (i + 1),
                                                        GroundList.get(i).get("classId").toString().trim(),
                                                        GroundList.get(i).get("studentId").toString().trim(),
                                                        GroundList.get(i).get("name").toString().trim(),
                                                        Tools.getListStr(GroundList.get(i).get("phones").toString().trim()),
                                                        GroundList.get(i).get("state").toString().trim(),
                                                        GroundList.get(i).get("isAttend").toString().trim(), "");
                                                    listCheckOnWorkAttendanceListBean.add(cCheckOnWorkAttendanceListBean);
                                                    // 存储map key为学员ID，value为是否出勤
                                                    Map<String, Object> toShareMap = new HashMap<String, Object>();
                                                    // The map's key is the trimmed student id and its
                                                    // value is the trimmed isAttend string from the same
                                                    // row.
                                                    toShareMap.put(GroundList.get(i).get("studentId").toString().trim(),GroundList.get(i).get("isAttend").toString().trim());
                                                    toShareListMap.add(toShareMap);
                                                }

                                                // 存储map
                                                PrivateShardedPreference.getInstance(RollCallClassroomNewActivity.this).putSharedPreferenceList(RollCallClassroomNewActivity.this,"listCheckOnWorkAttendance", toShareListMap);
                                                // 设置适配器
                                                classRollCallStudentListDialogAdapter = new ClassRollCallStudentListDialogAdapter(RollCallClassroomNewActivity.this, listCheckOnWorkAttendanceListBean);
                                                // setHasStableIds must run before setAdapter,
                                                // because a RecyclerView adapter rejects the change
                                                // once observers are registered. A new adapter is
                                                // built on the refilled list for each fetch.
                                                classRollCallStudentListDialogAdapter.setHasStableIds(true);
                                                classRollCallStudentListDialogAdapter.notifyDataSetChanged();
                                                mrlv_activity_check_on_work_attendance_list.setAdapter(classRollCallStudentListDialogAdapter);
                                            } else {
                                                tv_activity_roll_call_classroom_new_list_title.setVisibility(View.GONE);
                                                ll_activity_roll_call_classroom_new_list_layout.setVisibility(View.GONE);
                                            }
                                        }
                                    }
                                    // Closes the dialog for every "200" reply, including those
                                    // whose data is empty or whose student list is empty.
                                    Tools.dismissWaitDialog();
                                } else {
                                    Toast.makeText(RollCallClassroomNewActivity.this, new JSONObject(str).getString("msg"), Toast.LENGTH_SHORT).show();
                                    Tools.dismissWaitDialog();
                                }
                            } catch (JSONException e) {
                                // A malformed reply closes the dialog without any message to the
                                // user.
                                e.printStackTrace();
                                Tools.dismissWaitDialog();
                            }
                        });
                    }
                }
            });
        }).start();
    }
}
