/*
 * Plays back recorded video from one camera channel and lets a teacher record a roll call for a
 * class session or an empty room. The user picks a recording, captures a frame from it, enters a
 * head count and a time, and the count and image are uploaded as a multipart form. On the first
 * surface creation BackPlayFragment is shown, and it reports chosen device or cloud recordings
 * back through the OnBackPlayFileSelected callbacks. Those callbacks feed startBackPlay, which
 * builds a fresh player each time, while stopBackPlay resets the shared playing and sound flags
 * and the controls. Intent extras set the mode, and the session's student attendance list is
 * fetched when a timetable id is present.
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
import android.widget.FrameLayout;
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
import com.hikvision.cloud.sdk.util.LogUtils;
import com.videogo.exception.BaseException;
import com.videogo.openapi.EZConstants;
import com.videogo.openapi.bean.EZCloudRecordFile;
import com.videogo.openapi.bean.EZDeviceRecordFile;
import com.videogo.widget.CheckTextButton;
import com.dalravan.tt.R;
import com.dalravan.tt.adapter.ClassRollCallStudentListDialogAdapter;
import com.dalravan.tt.contants.Constants;
import com.dalravan.tt.fragment.BackPlayFragment;
import com.dalravan.tt.javabean.CheckOnWorkAttendanceListBean;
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
import com.dalravan.tt.widget.DividerItemDecoration;
import com.dalravan.tt.widget.MyRecycleView;
import com.dalravan.tt.widget.OnBackPlayFileSelected;
import com.dalravan.tt.widget.TitleBar;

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

public class VideoPlayBackNewActivity extends BaseActivity implements OnBackPlayFileSelected,
        View.OnClickListener {

    /**
     * Works with the hidden fullscreen button to switch orientation. onStart, onStop and
     * onBackPressed drive it, and sensor rotation is turned off in onStart.
     */
    private ScreenOrientationHelper mScreenOrientationHelper = null;
    private SurfaceView mBackPlayerSv;
    private ProgressBar mProgressBar;
    /**
     * Current playback player. startBackPlay replaces it on every call, releasing the old one
     * first, and it is null until the first recording is played.
     */
    private CloudVideoPlayer mBackPlayer;
    private AlertDialog mVerifyCodeAlertDialog;
    /**
     * Which of the two stored recordings the replay paths use: true for mEZDeviceRecordile, false
     * for mEZCloudRecordFile. The file-selection callbacks set it.
     */
    private boolean isDeviceRecord;
    private EZDeviceRecordFile mEZDeviceRecordile;
    private EZCloudRecordFile mEZCloudRecordFile;
    /**
     * Set once a verify code has been entered in the dialog. Every later replay passes it to
     * startBackPlay, so each new player gets Constants.VERIFY_CODE.
     */
    private boolean isEncry;
    private RelativeLayout mPlayerPlayLargeBtn;
    private RelativeLayout mPlayerAreaRl;
    private FrameLayout mFrgmentCt;
    private LinearLayout mPlayerControlLl;
    private ImageView mPlayerStopBtn;
    private ImageView mPlayerSoundBtn;
    private CheckTextButton mPlayerFullScreenBtn;
    private PopupWindow mCapturePicPopupWindow;
    private ImageView mCaptureImgIv;
    /**
     * True while playback is running. The success callback and the stop button set it, and
     * stopBackPlay clears it. The tap, sound and screenshot handlers do nothing while it is false.
     */
    private boolean isPlayOpenStatus;
    /**
     * Tracks whether sound is on, so the sound button knows which way to toggle. It changes only
     * when the player reports the toggle worked, or on playback start and stop.
     */
    private boolean isSoundOpenStatus;
    /**
     * Snapshot of isPlayOpenStatus taken when the surface is destroyed. It decides whether
     * playback resumes when the surface is created again.
     */
    private boolean isOldPlaying;
    /**
     * Makes the first surfaceCreated show the file-list fragment instead of trying to resume
     * playback. initViews sets it to true.
     */
    private boolean isHolderFirstCreated;
    private String mDeviceSerial;
    /**
     * Channel number parsed from the channel_no extra. It is passed both to the fragment and to
     * every player that is created.
     */
    private int mChannelNo;
    private String oauthToken;
    private String deviceSerial;
    private String channelNo;
    private String picDate;
    private ImageView iv_activity_back_play_back_date_and_time;
    private TextView tv_activity_back_play_screenshot;
    private TextView tv_activity_back_play_back_date_and_time;
    private EditText et_activity_back_play_number;
    private TextView tv_activity_back_play_ok;
    private TextView tv_activity_back_play_modified_number;
    /**
     * Path of the last successful frame capture. An empty string means no screenshot yet, and
     * submission refuses to proceed until a capture has set it.
     */
    private String imgPath = "";
    /**
     * 1 submits directly. 2 is set by the modify-number button and makes the OK button ask for
     * confirmation first.
     */
    private int submitFlag = 1;
    private String classTimetableId;
    private List<CheckOnWorkAttendanceListBean> listCheckOnWorkAttendanceListBean = new ArrayList<>();
    private TextView tv_activity_back_play_new_list_title;
    private LinearLayout ll_activity_back_play_new_list_layout;
    private MyRecycleView mrlv_activity_check_on_work_attendance_list;
    private ClassRollCallStudentListDialogAdapter classRollCallStudentListDialogAdapter;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * One single-entry map per student, studentId to isAttend, filled from the attendance response
     * and saved to preferences.
     */
    private List<Map<String, Object>> toShareListMap = new ArrayList<>();
    private TextView tv_activity_back_play_back_new_notes_text;
    private ImageView iv_activity_back_play_back_new_notes_arrowhead;
    private LinearLayout ll_activity_back_play_back_new_notes_layout;
    private TextView tv_activity_back_play_back_new_input_notes_number;
    private EditText et_activity_back_play_back_new_notes_input;
    /**
     * 0 while the notes input is collapsed and 1 while it is expanded. Clicking the notes header,
     * text or arrow flips it.
     */
    private int arrowheadFlag = 0;
    private RelativeLayout rl_activity_back_play_back_new_notes_input_layout;
    private LinearLayout ll_activity_back_play_back_layout;
    private RelativeLayout rl_activity_back_play_back_down_layout;
    private EditText et_activity_back_play_back_new_duo_qin_number;
    private EditText et_activity_back_play_back_new_duo_qin_student_name;



    /**
     * initViews must run before initListeners, because the listeners are attached to views that
     * initViews looks up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_back_play_new);
        initViews();
        initListeners();
    }


    /**
     * Reads the launching intent's extras, wires up the views, the verify-code dialog and the date
     * picker, and picks the visible controls from the roll-call status. It also starts the
     * attendance list request when a timetable id is given. Every getExtras() call needs the
     * intent to carry extras.
     */
    protected void initViews() {
        // The classRoomName extra becomes the title bar's centre text.
        String classRoomName = getIntent().getExtras().getString("classRoomName");
        classTimetableId = getIntent().getExtras().getString("classTimetableId");

        setTransparentStatusbar(findViewById(R.id.root));
        TitleBar.with(this)
                .setCenterTitle(classRoomName)
                .setLeftAction(v -> finish())
                .setRightText("学员名单")
                .setRightAction(v -> {
                    // The right title action opens the student list only for a non-empty timetable
                    // id. Otherwise it shows a dialog saying this session has no students.
                    if (null!=classTimetableId&&!"".equals(classTimetableId)){
                        Intent intent= new Intent(this, ClassRollCallStudentListDialogActivity.class);
                        intent.putExtra("classTimetableId",classTimetableId);
                        startActivity(intent);
                    }else{
                        Tools.showDialogInfo(this,"确定","此课次无学员");
                    }
        });

        mBackPlayerSv = (SurfaceView) findViewById(R.id.backplay_id_surface_v);
        mProgressBar = (ProgressBar) findViewById(R.id.backplay_id_pb);
        mPlayerPlayLargeBtn = (RelativeLayout) findViewById(R.id.player_play_btn);
        mPlayerAreaRl = (RelativeLayout) findViewById(R.id.backplay_player_area);
        mFrgmentCt = (FrameLayout) findViewById(R.id.fragment_containter);
        mPlayerControlLl = (LinearLayout) findViewById(R.id.play_control_bar);
        mPlayerStopBtn = (ImageView) findViewById(R.id.play_stop_btn);
        mPlayerSoundBtn = (ImageView) findViewById(R.id.play_sound_btn);
        mPlayerFullScreenBtn = (CheckTextButton) findViewById(R.id.fullscreen_button);
        // The fullscreen button is hidden, but it is still handed to the orientation helper below.
        mPlayerFullScreenBtn.setVisibility(View.GONE);

        mScreenOrientationHelper = new ScreenOrientationHelper(this, mPlayerFullScreenBtn);



        /**
         * 接受本activity意图传递的参数，并使用
         */
        Intent oauthTokenIntent = getIntent();
        oauthToken = oauthTokenIntent.getExtras().getString("oauth_token");

        Intent deviceSerialIntent = getIntent();
        deviceSerial = deviceSerialIntent.getExtras().getString("device_serial");
        // The serial and channel are also saved to private preferences under deviceSerial and
        // channelNo.
        PrivateShardedPreference.getInstance(this).putString("deviceSerial",deviceSerial);


        Intent channelNoIntent = getIntent();
        channelNo = channelNoIntent.getExtras().getString("channel_no");
        PrivateShardedPreference.getInstance(this).putString("channelNo",channelNo);



        View inputParam = LayoutInflater.from(this).inflate(R.layout.item_edit_view, null);
        final EditText inputData = inputParam.findViewById(R.id.input_id_et);
        // The dialog's field is prefilled with the current static verify code, so a code entered
        // earlier shows up again.
        inputData.setText(Constants.VERIFY_CODE);
        mVerifyCodeAlertDialog = new AlertDialog.Builder(this).setTitle("设备验证码")
                .setIcon(R.mipmap.ic_launcher).setView(inputParam)
                .setPositiveButton("确定", (dialog, which) -> {
                    String data = inputData.getText().toString().trim();
                    // Blank input only shows a toast and returns, so the stored code and playback
                    // are left as they were.
                    if (data == null || data.length() <= 0) {
                        Toast.makeText(this, "请输入设备验证码", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The static code is updated and also saved under _DEVICE_VERIFY_CODE before
                    // replay, because startBackPlay reads Constants.VERIFY_CODE when
                    // isNeedVerifyCode is true.
                    Constants.VERIFY_CODE = data;
                    SPUtils.put(getApplication(), "_DEVICE_VERIFY_CODE",
                            data);
                    // From here on, every replay path passes true and applies the code.
                    isEncry = true;
                    // Retries whichever kind of recording was last selected. If none was selected,
                    // startBackPlay returns at once because both files are null.
                    if (isDeviceRecord) {
                        startBackPlay(true, mEZDeviceRecordile, null);
                    } else {
                        startBackPlay(true, null, mEZCloudRecordFile);
                    }
                    mVerifyCodeAlertDialog.dismiss();
                }).setNegativeButton("取消", (dialog, which) -> mVerifyCodeAlertDialog.dismiss()).create();
        mVerifyCodeAlertDialog.setCanceledOnTouchOutside(false);

        // Makes the first surfaceCreated show the file-list fragment rather than resume playback.
        isHolderFirstCreated = true;
        mDeviceSerial = deviceSerial;
        // The channel_no extra must be a decimal integer string. Integer.parseInt throws
        // NumberFormatException on null or non-numeric text, for example "1" parses to 1 but "ch1"
        // fails.
        mChannelNo = Integer.parseInt(channelNo);

        tv_activity_back_play_back_date_and_time = findViewById(R.id.tv_activity_back_play_back_date_and_time);
        tv_activity_back_play_back_date_and_time.setOnClickListener(this);
        Intent activityBackPlayBackDateIntent = getIntent();
        picDate = activityBackPlayBackDateIntent.getExtras().getString("picDate");
        // The picDate extra is shown as the hint and is also the initial value handed to the date
        // picker when it opens.
        tv_activity_back_play_back_date_and_time.setHint(picDate);

        iv_activity_back_play_back_date_and_time = findViewById(R.id.iv_activity_back_play_back_date_and_time);
        iv_activity_back_play_back_date_and_time.setOnClickListener(this);
        // This must come after the date TextView is found, because the picker's callback writes
        // the chosen time into it.
        initDatePicker();

        tv_activity_back_play_screenshot = findViewById(R.id.tv_activity_back_play_screenshot);
        tv_activity_back_play_screenshot.setOnClickListener(this);
        rl_activity_back_play_back_down_layout = findViewById(R.id.rl_activity_back_play_back_down_layout);
        ll_activity_back_play_back_layout = findViewById(R.id.ll_activity_back_play_back_layout);
        et_activity_back_play_number = findViewById(R.id.et_activity_back_play_number);
        tv_activity_back_play_ok = findViewById(R.id.tv_activity_back_play_ok);
        tv_activity_back_play_ok.setOnClickListener(this);
        tv_activity_back_play_modified_number = findViewById(R.id.tv_activity_back_play_modified_number);
        tv_activity_back_play_modified_number.setOnClickListener(this);

        Intent callTheRollStatusIntent = getIntent();
        String callTheRollStatus = callTheRollStatusIntent.getExtras().getString("callTheRollStatus");
        // Status "0" shows the screenshot button and the count input, and hides the modify button.
        // Status "1" does the reverse. Any other value leaves the layout's default visibility.
        if ("0".equals(callTheRollStatus)) {
            tv_activity_back_play_screenshot.setVisibility(View.VISIBLE);
            ll_activity_back_play_back_layout.setVisibility(View.VISIBLE);
            tv_activity_back_play_modified_number.setVisibility(View.GONE);
        } else if ("1".equals(callTheRollStatus)) {
            tv_activity_back_play_screenshot.setVisibility(View.GONE);
            ll_activity_back_play_back_layout.setVisibility(View.GONE);
            tv_activity_back_play_modified_number.setVisibility(View.VISIBLE);
        }

        tv_activity_back_play_new_list_title = findViewById(R.id.tv_activity_back_play_new_list_title);
        ll_activity_back_play_new_list_layout = findViewById(R.id.ll_activity_back_play_new_list_layout);
        mrlv_activity_check_on_work_attendance_list = findViewById(R.id.mrlv_activity_check_on_work_attendance_list);
        mLinearLayoutManager = new LinearLayoutManager(this);
        mrlv_activity_check_on_work_attendance_list.setLayoutManager(mLinearLayoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(
                this, 1);
        dividerItemDecoration.setDivider(R.color.white_ffffff);
        mrlv_activity_check_on_work_attendance_list.addItemDecoration(dividerItemDecoration);
        mrlv_activity_check_on_work_attendance_list.setItemAnimator(new DefaultItemAnimator());

        if (mrlv_activity_check_on_work_attendance_list.getItemDecorationCount() > 0) {
            mrlv_activity_check_on_work_attendance_list.removeItemDecorationAt(0);
        }
        // Only an exact empty string hides the attendance section. Any other value, null included,
        // shows it and starts the request.
        if ("".equals(classTimetableId)) {
            tv_activity_back_play_new_list_title.setVisibility(View.GONE);
            ll_activity_back_play_new_list_layout.setVisibility(View.GONE);
        } else {
            tv_activity_back_play_new_list_title.setVisibility(View.VISIBLE);
            ll_activity_back_play_new_list_layout.setVisibility(View.VISIBLE);
            getCheckOnWorkAttendanceList();
        }

        et_activity_back_play_back_new_duo_qin_number = findViewById(R.id.et_activity_back_play_back_new_duo_qin_number);
        et_activity_back_play_back_new_duo_qin_student_name= findViewById(R.id.et_activity_back_play_back_new_duo_qin_student_name);

        ll_activity_back_play_back_new_notes_layout = findViewById(R.id.ll_activity_back_play_back_new_notes_layout);
        ll_activity_back_play_back_new_notes_layout.setOnClickListener(this);
        tv_activity_back_play_back_new_notes_text = findViewById(R.id.tv_activity_back_play_back_new_notes_text);
        tv_activity_back_play_back_new_notes_text.setOnClickListener(this);
        // Collapsed text and down arrow match arrowheadFlag's initial 0, and the notes input below
        // starts hidden.
        tv_activity_back_play_back_new_notes_text.setText("展开");
        iv_activity_back_play_back_new_notes_arrowhead = findViewById(R.id.iv_activity_back_play_back_new_notes_arrowhead);
        iv_activity_back_play_back_new_notes_arrowhead.setOnClickListener(this);
        iv_activity_back_play_back_new_notes_arrowhead.setImageResource(R.mipmap.arrowhead_down_blue_pic);
        rl_activity_back_play_back_new_notes_input_layout = findViewById(R.id.rl_activity_back_play_back_new_notes_input_layout);
        rl_activity_back_play_back_new_notes_input_layout.setVisibility(View.GONE);

        et_activity_back_play_back_new_notes_input = findViewById(R.id.et_activity_back_play_back_new_notes_input);
        // The watcher keeps the counter below up to date and cuts input past 200 characters.
        et_activity_back_play_back_new_notes_input.addTextChangedListener(new EditChangedListener());
        tv_activity_back_play_back_new_input_notes_number = findViewById(R.id.tv_activity_back_play_back_new_input_notes_number);
        // The counter starts at zero out of the 200-character limit.
        tv_activity_back_play_back_new_input_notes_number.setText("0/200");
    }

    /**
     * 输入框字数控制
     */
    class EditChangedListener implements TextWatcher {
        private CharSequence temp;//监听前的文本
        private int editStart;//光标开始位置
        private int editEnd;//光标结束位置
        private final int charMaxNum = 200;//定义允许输入字符长度

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Keeps the text as it was passed before the change. afterTextChanged compares its
            // length against charMaxNum.
            temp = s;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The counter updates only while the length is 200 or less. For example, 150
            // characters shows "150/200". Past 200 the counter keeps its last value and a toast
            // appears instead.
            if (s.length() <= 200) {
                tv_activity_back_play_back_new_input_notes_number.setText( s.length() + "/200");
            } else {
                Tools.showToastStr("最多只能输入200个文字");
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Reads the cursor range after the edit, so the removal below targets the character
            // just typed.
            editStart = et_activity_back_play_back_new_notes_input.getSelectionStart();
            editEnd = et_activity_back_play_back_new_notes_input.getSelectionEnd();
            // Over the limit, the characters from one before the cursor to the selection end are
            // removed. For example, typing at the end of a 200-character text gives a cursor at
            // 201, and delete(200, 201) removes the new character. setText then refreshes the
            // field, which fires this watcher again.
            if (temp.length() > charMaxNum) {
                Toast.makeText(getApplicationContext(), "你输入的字数已经超过了限制！", Toast.LENGTH_LONG).show();
                s.delete(editStart - 1, editEnd);
                int tempSelection = editStart;
                et_activity_back_play_back_new_notes_input.setText(s);
                et_activity_back_play_back_new_notes_input.setSelection(tempSelection);
            }
        }
    }


    /**
     * Attaches the surface lifecycle callbacks and the playback control handlers. All of them
     * route through startBackPlay and stopBackPlay using the last selected recording.
     */
    protected void initListeners() {
        mBackPlayerSv.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                // On the first creation the file-list fragment is shown for this serial and
                // channel, with 0L as its third argument. After that, a recreated surface resumes
                // the last recording only if it was playing when the surface went away.
                if (isHolderFirstCreated) {
                    isHolderFirstCreated = false;
                    FragmentUtils.showFragment(getSupportFragmentManager(),
                            BackPlayFragment.newInstance(mDeviceSerial, mChannelNo, 0L), R.id.fragment_containter);
                } else {
                    if (isOldPlaying) {
                        if (isDeviceRecord) {
                            startBackPlay(isEncry, mEZDeviceRecordile, null);
                        } else {
                            startBackPlay(isEncry, null, mEZCloudRecordFile);
                        }
                    }
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                // The playing state must be saved before stopBackPlay, because stopBackPlay clears
                // isPlayOpenStatus.
                isOldPlaying = isPlayOpenStatus;
                stopBackPlay();
            }
        });

        // The large play button replays the last selected recording of the current kind, applying
        // the verify code if one was entered.
        mPlayerPlayLargeBtn.setOnClickListener(view -> {
            if (isDeviceRecord) {
                startBackPlay(isEncry, mEZDeviceRecordile, null);
            } else {
                startBackPlay(isEncry, null, mEZCloudRecordFile);
            }
        });

        // Tapping the video shows or hides the control bar, but only while playback is running.
        mBackPlayerSv.setOnClickListener(view -> {
            if (!isPlayOpenStatus) {
                return;
            }
            if (mPlayerControlLl.getVisibility() == View.VISIBLE) {
                mPlayerControlLl.setVisibility(View.GONE);
            } else {
                mPlayerControlLl.setVisibility(View.VISIBLE);
            }
        });

        // Toggles between stop and replay. The flag is set here right away, while the player's
        // success callback sets it again once playback actually starts.
        mPlayerStopBtn.setOnClickListener(view -> {
            if (isPlayOpenStatus) {
                stopBackPlay();
                isPlayOpenStatus = false;
            } else {
                if (isDeviceRecord) {
                    startBackPlay(isEncry, mEZDeviceRecordile, null);
                } else {
                    startBackPlay(isEncry, null, mEZCloudRecordFile);
                }
                isPlayOpenStatus = true;
            }
        });

        // Sound toggles only while playing. The flag and icon change only when the player call
        // returns true, and the toast reports success or failure either way.
        mPlayerSoundBtn.setOnClickListener(view -> {
            if (!isPlayOpenStatus) {
                return;
            }
            String tip;
            if (isSoundOpenStatus) {
                if (mBackPlayer.closeSound()) {
                    isSoundOpenStatus = false;
                    tip = "声音关闭成功";
                    mPlayerSoundBtn.setBackgroundResource(R.drawable.play_control_sound_off_selector);
                } else {
                    tip = "声音关闭失败";
                }
            } else {
                if (mBackPlayer.openSound()) {
                    isSoundOpenStatus = true;
                    tip = "声音开启成功";
                    mPlayerSoundBtn.setBackgroundResource(R.drawable.play_control_sound_selector);
                } else {
                    tip = "声音开启失败";
                }
            }
            Toast.makeText(this, tip, Toast.LENGTH_SHORT).show();
        });

    }

    /**
     * Plays one recording: the device file if it is non-null, otherwise the cloud file. It returns
     * at once when both are null. Each call releases the previous player and creates a new one for
     * mDeviceSerial and mChannelNo, so nothing carries over between plays. Results arrive through
     * the listener set below.
     */
    private void startBackPlay(boolean isNeedVerifyCode, EZDeviceRecordFile ezDeviceRecordFile,
                               EZCloudRecordFile ezCloudRecordFile) {
        if (ezDeviceRecordFile == null && ezCloudRecordFile == null) {
            return;
        }
        mPlayerPlayLargeBtn.setVisibility(View.GONE);
        if (mBackPlayer != null) {
            mBackPlayer.release();
        }
        // A new player is created on every call, which is why the listener and surface holder must
        // be set again each time.
        mBackPlayer = CloudOpenSDK.getInstance().createPlayer(mDeviceSerial, mChannelNo);
        // The HD video level is set on a separate thread, so it runs alongside the calls below. A
        // failure is only printed.
        new Thread(() -> {
            try {
                mBackPlayer.setVideoLevel(EZConstants.EZVideoLevel.VIDEO_LEVEL_HD
                        .getVideoLevel());
            } catch (BaseException e) {
                e.printStackTrace();
            }
        }).start();
        // Playback renders into this activity's surface, so the surface must exist for frames to
        // show.
        mBackPlayer.setSurfaceHolder(mBackPlayerSv.getHolder());

        // The static verify code is applied only when requested. Callers pass isEncry, or true
        // right after the dialog has set the code.
        if (isNeedVerifyCode) {
            mBackPlayer.setPlayVerifyCode(Constants.VERIFY_CODE);
        }

        mBackPlayer.setOnBackPlayListener(new CloudOpenSDKListener.OnBackPlayListener() {
            @Override
            public void onVideoSizeChanged(int width, int height) {
                super.onVideoSizeChanged(width, height);
            }

            @Override
            public void onBackPlaySuccess() {
                super.onBackPlaySuccess();
                LogUtils.deBug("onBackPlaySuccess");
                // Playback start marks the activity as playing with sound on, opens sound, hides
                // the spinner and switches the buttons to their active icons.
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

            @Override
            public void onBackPlayFinish() {
                // When the recording plays to its end, the controls return to the idle state
                // through stopBackPlay.
                super.onBackPlayFinish();
                stopBackPlay();
                LogUtils.deBug("onBackPlayFinish");
            }

            @Override
            public void onBackPlayFailed(int errorCode, String statusText, String retryType, String retryTime) {
                super.onBackPlayFailed(errorCode, statusText, retryType, retryTime);
                LogUtils.deBug("onBackPlayFailed");
                // The toast shows the SDK error code and retry type, and the controls are then
                // reset by stopBackPlay.
                Toast.makeText(VideoPlayBackNewActivity.this, errorCode + ":海康云眸摄相机出现问题，请检查对应的摄像机，" + retryType, Toast.LENGTH_SHORT).show();
                stopBackPlay();
                // Either of these two error codes opens the verify-code dialog, unless it is
                // already showing, so the user can enter a code and retry.
                if (errorCode == 400035 || errorCode == 400036) {
                    if (!mVerifyCodeAlertDialog.isShowing()) {
                        mVerifyCodeAlertDialog.show();
                    }
                }
            }
        });
        // The spinner stays visible until the success callback or stopBackPlay hides it.
        mProgressBar.setVisibility(View.VISIBLE);
        // The device recording wins when both are given. The callers here always pass exactly one.
        if (ezDeviceRecordFile != null) {
            mBackPlayer.startPlayback(ezDeviceRecordFile);
        } else {
            mBackPlayer.startPlayback(ezCloudRecordFile);
        }
    }

    /**
     * Passes the rate straight to the current player. mBackPlayer must already exist, which means
     * startBackPlay has run at least once.
     */
    private boolean setPlaybackRate(EZConstants.EZPlaybackRate rate) {
        return mBackPlayer.setPlaybackRate(rate);
    }

    /**
     * Clears the playing and sound flags first, then stops the player if one exists, and returns
     * every control to idle: play icon, sound-off icon, no spinner, hidden control bar and a
     * visible large play button. It also works before any player has been created.
     */
    private void stopBackPlay() {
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
        mPlayerPlayLargeBtn.setVisibility(View.VISIBLE);
    }

    /**
     * Called by the file-list fragment for a device recording. Playback that is running is stopped
     * first, and the file and kind are stored so later replays reuse them.
     */
    @Override
    public void onLocalBackFileSelected(EZDeviceRecordFile ezDeviceRecordFile) {
        if (isPlayOpenStatus) {
            stopBackPlay();
        }
        this.mEZDeviceRecordile = ezDeviceRecordFile;
        isDeviceRecord = true;
        startBackPlay(isEncry, mEZDeviceRecordile, null);
    }

    /**
     * Same as the device case, but it stores a cloud recording and sets isDeviceRecord to false.
     */
    @Override
    public void onCloudBackFileSelected(EZCloudRecordFile ezCloudRecordFile) {
        if (isPlayOpenStatus) {
            stopBackPlay();
        }
        mEZCloudRecordFile = ezCloudRecordFile;
        isDeviceRecord = false;
        startBackPlay(isEncry, null, mEZCloudRecordFile);
    }

    @Override
    public void onSelectOtherDay() {
        stopBackPlay();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The player is released only if one was ever created.
        if (mBackPlayer != null) {
            mBackPlayer.release();
        }
        // customDatePicker is always set in initViews, so it is non-null here.
        customDatePicker.onDestroy();

        // Removes the class date, start and end keys that the empty-room submission reads from
        // preferences.
        PrivateShardedPreference.getInstance(this).remove("classDate");
        PrivateShardedPreference.getInstance(this).remove("classStartTime");
        PrivateShardedPreference.getInstance(this).remove("classEndTime");
    }




    /**
     * 日期选择器
     */
    private CustomDatePicker customDatePicker;
    /**
     * Builds the date picker with a fixed earliest time and a latest time one year from now. Its
     * callback writes the chosen time, formatted by DateFormatUtils, into the date TextView.
     */
    private void initDatePicker() {
        String beginTime = "2004-07-04 00:00";
        long beginTimestamp = DateFormatUtils.str2Long(beginTime, true);

        // 结束时间为当前时间往后一年
        long endTimestamp = System.currentTimeMillis() + Long.valueOf("31536000000");

        customDatePicker = new CustomDatePicker(this, time -> tv_activity_back_play_back_date_and_time.setText(DateFormatUtils.long2Str(time, true)), beginTimestamp, endTimestamp);
        customDatePicker.setCancelable(false);
        // Precise time is off here, and the click handler turns it on just before each show.
        customDatePicker.setCanShowPreciseTime(false);
        customDatePicker.setScrollLoop(false);
        customDatePicker.setCanShowAnim(false);
    }

    /**
     * Handles the date picker, the notes expand and collapse toggle, switching into modify mode,
     * submission and frame capture. Every branch is guarded against fast double taps.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_activity_back_play_back_date_and_time:
            case R.id.iv_activity_back_play_back_date_and_time:
                if (!FunctionUtils.isFastDoubleClick()) {
                    customDatePicker.setCanShowPreciseTime(true);
                    // The picker opens at the picDate extra, not at the time already chosen.
                    customDatePicker.show(picDate);
                }
                break;
            case R.id.ll_activity_back_play_back_new_notes_layout:
            case R.id.tv_activity_back_play_back_new_notes_text:
            case R.id.iv_activity_back_play_back_new_notes_arrowhead:
                if (!FunctionUtils.isFastDoubleClick()) {
                    // Flips between expanded (flag 1: collapse text, up arrow, input visible) and
                    // collapsed (flag 0). Any other flag value does nothing.
                    if (arrowheadFlag == 0){
                        tv_activity_back_play_back_new_notes_text.setText("收起");
                        iv_activity_back_play_back_new_notes_arrowhead.setImageResource(R.mipmap.arrowhead_up_blue_pic);
                        rl_activity_back_play_back_new_notes_input_layout.setVisibility(View.VISIBLE);
                        arrowheadFlag = 1;
                    }else if (arrowheadFlag == 1){
                        tv_activity_back_play_back_new_notes_text.setText("展开");
                        iv_activity_back_play_back_new_notes_arrowhead.setImageResource(R.mipmap.arrowhead_down_blue_pic);
                        rl_activity_back_play_back_new_notes_input_layout.setVisibility(View.GONE);
                        arrowheadFlag = 0;
                    }
                }
                break;
            // Modify mode shows the screenshot and count input again, relabels OK as confirm
            // modify, and sets submitFlag to 2 so that submission asks for confirmation.
            case R.id.tv_activity_back_play_modified_number:
                if (!FunctionUtils.isFastDoubleClick()) {
                    tv_activity_back_play_screenshot.setVisibility(View.VISIBLE);
                    ll_activity_back_play_back_layout.setVisibility(View.VISIBLE);
                    tv_activity_back_play_ok.setText("确定修改");
                    tv_activity_back_play_modified_number.setVisibility(View.GONE);
                    submitFlag = 2;
                }
                break;
            case R.id.tv_activity_back_play_ok:
                if (!FunctionUtils.isFastDoubleClick()) {
                    // Fields are checked in order: time, then count, then screenshot. The first
                    // missing one shows a toast and stops the submission.
                    String myAcceptedPeopleNumberText = et_activity_back_play_number.getText().toString().trim();
                    String myAcceptedDateAndTimeText = tv_activity_back_play_back_date_and_time.getText().toString().trim();
                    String isAttend = "";
                    if ("".equals(myAcceptedDateAndTimeText)) {
                        Toast.makeText(this, "请选择时间", Toast.LENGTH_SHORT).show();
                        return;
                    } else if ("".equals(myAcceptedPeopleNumberText)) {
                        Toast.makeText(this, "请输入人数", Toast.LENGTH_SHORT).show();
                        return;
                    } else if ("".equals(imgPath)) {
                        Toast.makeText(this, "请截图", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    /**
                     * 接受意图传递的参数
                     */
                    Intent isEmptyRoomIntent = getIntent();
                    String isEmptyRoom = isEmptyRoomIntent.getExtras().getString("isEmptyRoom");
                    Intent callTheRollStatusIntent = getIntent();
                    String callTheRollStatus = callTheRollStatusIntent.getExtras().getString("callTheRollStatus");
                    // Direct submission. isEmptyRoom "0" uses the class-session upload and "1"
                    // uses the empty-room upload with the displayed time. status copies
                    // callTheRollStatus ("0" or "1"), and stays "" for any other value. Other
                    // isEmptyRoom values upload nothing.
                    if (submitFlag == 1) {
                        if ("0".equals(isEmptyRoom)) {
                            if ("0".equals(callTheRollStatus)) {
                                isAttend = "0";
                            } else if ("1".equals(callTheRollStatus)) {
                                isAttend = "1";
                            }
                            setPeopleNumber(myAcceptedPeopleNumberText, isAttend);
                        } else if ("1".equals(isEmptyRoom)) {
                            if ("0".equals(callTheRollStatus)) {
                                isAttend = "0";
                            } else if ("1".equals(callTheRollStatus)) {
                                isAttend = "1";
                            }
                            setPeopleNumber(myAcceptedPeopleNumberText, tv_activity_back_play_back_date_and_time.getText().toString(), isAttend);
                        }
                    } else if (submitFlag == 2) {
                        // Modify mode asks for confirmation. The same routing then runs inside the
                        // positive button.
                        CustomPromptDialog.Builder builder = new CustomPromptDialog.Builder(this);
                        builder.setMessage("确认修改人数吗？");
                        builder.setTitle("提示");
                        builder.setPositiveButton("确定",
                                (dialog, which) -> {
                                    dialog.dismiss();
                                    // The starting "0" is always replaced: it becomes "0" or "1"
                                    // from callTheRollStatus, or "" for any other value.
                                    String isAttends = "0";
                                    if ("0".equals(isEmptyRoom)) {
                                        if ("0".equals(callTheRollStatus)) {
                                            isAttends = "0";
                                        } else if ("1".equals(callTheRollStatus)) {
                                            isAttends = "1";
                                        } else {
                                            isAttends = "";
                                        }
                                        setPeopleNumber(myAcceptedPeopleNumberText, isAttends);
                                    } else if ("1".equals(isEmptyRoom)) {
                                        if ("0".equals(callTheRollStatus)) {
                                            isAttends = "0";
                                        } else if ("1".equals(callTheRollStatus)) {
                                            isAttends = "1";
                                        } else {
                                            isAttends = "";
                                        }
                                        setPeopleNumber(myAcceptedPeopleNumberText, tv_activity_back_play_back_date_and_time.getText().toString(), isAttends);
                                    }

                                });

                        builder.setNegativeButton("取消",
                                (dialog, which) -> dialog.dismiss());

                        builder.create().show();
                    }
                }
                break;
            case R.id.tv_activity_back_play_screenshot:
                // The wait dialog is shown first, then dismissed right away if nothing is playing,
                // because a frame can only be captured from running playback.
                if (!FunctionUtils.isFastDoubleClick()) {
                    Tools.showWaitDialog(this);
                    if (!isPlayOpenStatus) {
                        Tools.dismissWaitDialog();
                        return;
                    }
                    new Thread( () -> {
                        // The file name is built from a yyyyMMddHHmmss timestamp, giving names
                        // like hik_<14 digits>.jpg under DCIM/Camera.
                        String pattern = "hik_%s.jpg";
                        String picName = String.format(pattern, (new SimpleDateFormat("yyyyMMddHHmmss")).format(new Date()));
                        String picPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + "/Camera/" + picName;
                        // The capture runs off the UI thread, and a return value of 0 is treated
                        // as success. imgPath is set and the preview shown only on the UI thread.
                        if (mBackPlayer.getEzPlayer().capturePicture(picPath) == 0) {
                            runOnUiThread( () -> {
                                imgPath = picPath;
                                Toast.makeText(VideoPlayBackNewActivity.this, "截屏成功", Toast.LENGTH_SHORT).show();
                                Tools.dismissWaitDialog();
                                showCapturePicPopupWindow(picPath);
                            });
                        } else {
                            // When capture fails, only the wait dialog is dismissed. imgPath keeps
                            // any earlier capture.
                            runOnUiThread(() -> Tools.dismissWaitDialog());
                        }
                    }).start();
                }
                break;
            default:
                break;

        }
    }
    /**
     * Dismisses the preview and drops the reference, so the next show builds a new window.
     */
    private void hideCapturePicPopupWindow() {
        if (mCapturePicPopupWindow != null) {
            mCapturePicPopupWindow.dismiss();
            mCapturePicPopupWindow = null;
        }
    }
    /**
     * Always hides any existing preview first, so a fresh full-window popup (-1 is MATCH_PARENT)
     * is built below the player area every time. The popup then shows the captured file.
     */
    private void showCapturePicPopupWindow(String picPath) {
        hideCapturePicPopupWindow();
        if (mCapturePicPopupWindow == null) {
            View view = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_capture_pic, null, true);
            ImageView captureCloseIc = (ImageView) view.findViewById(R.id.capture_close_ic);
            mCaptureImgIv = (ImageView) view.findViewById(R.id.capture_img);
            mCapturePicPopupWindow = new PopupWindow(view, -1, -1, true);
            // The popup gets a background drawable set along with its animation, focus and
            // outside-touch settings.
            mCapturePicPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            mCapturePicPopupWindow.setAnimationStyle(R.style.popwindowAppearAnim);
            mCapturePicPopupWindow.setFocusable(true);
            mCapturePicPopupWindow.setOutsideTouchable(false);
            mCapturePicPopupWindow.showAsDropDown(mPlayerAreaRl);
            mCapturePicPopupWindow.setOnDismissListener(() -> hideCapturePicPopupWindow());
            captureCloseIc.setOnClickListener(v -> hideCapturePicPopupWindow());

        }
        // A missing or undecodable file gives a null bitmap, which leaves the preview image empty.
        mCaptureImgIv.setImageBitmap(getLocalBitmap(picPath));
        mCapturePicPopupWindow.update();
    }
    /**
     * Decodes a bitmap straight from a file path. It returns null when the file does not exist,
     * and BitmapFactory also returns null when the data cannot be decoded.
     */
    public static Bitmap getLocalBitmap(String url) {
        try {
            return BitmapFactory.decodeStream(new FileInputStream(url));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * Landscape makes the window fullscreen, lets the player area fill the screen, and hides the
     * title, screenshot button, fragment list, bottom panel and navigation keys. Portrait undoes
     * this and sets the player height back to the x400 dimension.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            ViewGroup.LayoutParams params = mPlayerAreaRl.getLayoutParams();
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            TitleBar.with(this)
                    .setVisibility(View.GONE);
            tv_activity_back_play_screenshot.setVisibility(View.GONE);
            mFrgmentCt.setVisibility(View.GONE);
            rl_activity_back_play_back_down_layout.setVisibility(View.GONE);
            DisplayUtils.hideNavKey(this);

        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            ViewGroup.LayoutParams params = mPlayerAreaRl.getLayoutParams();
            params.height = (int) getResources().getDimension(R.dimen.x400);
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            TitleBar.with(this)
                    .setVisibility(View.VISIBLE);
            tv_activity_back_play_screenshot.setVisibility(View.VISIBLE);
            mFrgmentCt.setVisibility(View.VISIBLE);
            rl_activity_back_play_back_down_layout.setVisibility(View.VISIBLE);
            DisplayUtils.showNavKey(this, 0);
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Sensor rotation is disabled, so orientation changes only through the helper, for example
        // the portrait call on back press.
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

    @Override
    public void onBackPressed() {

        int orientation = this.getResources().getConfiguration().orientation;
        // Back in landscape returns to portrait instead of leaving. Only a back press in portrait
        // finishes the activity.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mScreenOrientationHelper.portrait();
        } else {
            super.onBackPressed();
        }

    }

    /**
     * Uploads a class-session roll call on a background thread: timetable id, count, status and
     * the screenshot file. On code 200 the local image is deleted and the activity finishes with
     * RESULT_OK. On 401 the server message is shown and confirming resubmits with status "1". A
     * msg starting with "503" shows the error dialog, any other msg is toasted, and a null result
     * or an exception counts as an upload failure.
     */
    public void setPeopleNumber(String myPeopleNumberText,String isAttend){
        // myPeopleNumberText  输入的人数
        Tools.showWaitDialog(this);
        new Thread() {

            public void run() {
                try {
                    //参数以表单方式提交(上传文本和文件)
                    Map<String, String> params = new HashMap<>();

                    Map<String, String> files = new HashMap<>();

                    // These are the form fields. The screenshot is sent as a file part read from
                    // imgPath.
                    params.put("classTimetableId",classTimetableId);
                    params.put("rollcallNumber",myPeopleNumberText);
                    params.put("status",isAttend);
                    files.put("screenshot", imgPath);

                    String result = UploadFile.formUpload(VideoPlayBackNewActivity.this,"https://www.school-portal.example/memberservice/memberService/commitRollcall", params, files);
                    if(null != result){
                        // The response is parsed on the UI thread because every branch updates
                        // dialogs, toasts or the activity state.
                        runOnUiThread(() -> {
                            try {
                                JSONObject setPeopleNumberJsonObject = new JSONObject(result);
                                String setPeopleNumberCode = setPeopleNumberJsonObject.getString("code");
                                if("200".equals(setPeopleNumberCode)){
                                    Tools.dismissWaitDialog();
                                    Toast.makeText(VideoPlayBackNewActivity.this, "截图上传成功", Toast.LENGTH_SHORT).show();

                                    //上传成功后删除本地截图
                                    deletePic(imgPath);
                                    // RESULT_OK tells the launching screen the roll call was saved
                                    // before this activity closes. The return skips the dismiss
                                    // below, since it already happened.
                                    setResult(RESULT_OK);
                                    finish();
                                    return;
                                }
                                else if("401".equals(setPeopleNumberCode)) {
                                    CustomPromptDialog.Builder builder = new CustomPromptDialog.Builder(VideoPlayBackNewActivity.this);
                                    JSONObject errorMessageJsonObject = new JSONObject(result);
                                    String errorMessage = errorMessageJsonObject.getString("msg");
                                    builder.setMessage(errorMessage);
                                    builder.setTitle("提示");
                                    builder.setPositiveButton("确定",
                                            (dialog, which) -> {
                                                dialog.dismiss();
                                                // Resubmits the same count with status forced to
                                                // "1", going through this whole method again.
                                                setPeopleNumber(myPeopleNumberText,"1");
                                            });

                                    builder.setNegativeButton("取消",
                                            (dialog, which) -> dialog.dismiss());

                                    builder.create().show();
                                }
                                else if(new JSONObject(result).getString("msg").startsWith("503")){
                                    Tools.showErrorInfo(VideoPlayBackNewActivity.this);
                                }else {
                                    Tools.showToastStr(new JSONObject(result).getString("msg"));
                                }
                                // Dismisses the wait dialog for the 401, 503 and other-message
                                // replies. The 200 branch has already returned.
                                Tools.dismissWaitDialog();
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Tools.dismissWaitDialog();
                                Tools.showToastStr("上传失败");
                            }
                        });
                    } else {
                        runOnUiThread(() -> Tools.dismissWaitDialog());
                        Tools.showToastStr("上传失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Tools.dismissWaitDialog();
                    Tools.showToastStr("上传失败");
                }
            }

        }.start();

    }

    /**
     * Uploads an empty-room roll call. It sends the classRoomId extra, the class date, start and
     * end from preferences (empty strings when absent), the count, the displayed screenshot time
     * and the status, with the screenshot file. The responses are handled the same way as in the
     * class-session upload.
     */
    public void setPeopleNumber(String myPeopleNumberText,String myAcceptedDateAndTimeText,String isAttend){
        // myPeopleNumberText  输入的人数
        Tools.showWaitDialog(this);
        new Thread() {

            public void run() {
                try {
                    //参数以表单方式提交(上传文本和文件)
                    Map<String, String> params = new HashMap<>();

                    Map<String, String> files = new HashMap<>();

                    Intent roomIdIntent = getIntent();
                    String roomId = roomIdIntent.getExtras().getString("classRoomId");


                    params.put("roomId",roomId);
                    // These keys are read from private preferences, and onDestroy removes them.
                    params.put("date",PrivateShardedPreference.getInstance(VideoPlayBackNewActivity.this).getString("classDate",""));
                    params.put("startTime",PrivateShardedPreference.getInstance(VideoPlayBackNewActivity.this).getString("classStartTime",""));
                    params.put("endTime",PrivateShardedPreference.getInstance(VideoPlayBackNewActivity.this).getString("classEndTime",""));
                    params.put("rollcallNumber",myPeopleNumberText);
                    params.put("screenshotTime",myAcceptedDateAndTimeText);
                    params.put("status",isAttend);
                    files.put("screenshot", imgPath);

                    String result = UploadFile.formUpload(VideoPlayBackNewActivity.this,"https://www.school-portal.example/memberservice/memberService/commitEmptyRoomsRollcall", params, files);
                    if(null != result){
                        runOnUiThread(() -> {
                            try {
                                JSONObject setPeopleNumberJsonObject = new JSONObject(result);
                                String setPeopleNumberCode = setPeopleNumberJsonObject.getString("code");
                                if("200".equals(setPeopleNumberCode)){
                                    Tools.dismissWaitDialog();
                                    Toast.makeText(VideoPlayBackNewActivity.this, "截图上传成功", Toast.LENGTH_SHORT).show();

                                    //上传成功后删除本地截图
                                    deletePic(imgPath);
                                    setResult(RESULT_OK);
                                    finish();
                                    return;
                                }
                                else if("401".equals(setPeopleNumberCode)) {
                                    CustomPromptDialog.Builder builder = new CustomPromptDialog.Builder(VideoPlayBackNewActivity.this);
                                    JSONObject errorMessageJsonObject = new JSONObject(result);
                                    String errorMessage = errorMessageJsonObject.getString("msg");
                                    builder.setMessage(errorMessage);
                                    builder.setTitle("提示");
                                    builder.setPositiveButton("确定",
                                            (dialog, which) -> {
                                                dialog.dismiss();
                                                // The retry sends the date TextView's current text
                                                // rather than the time originally passed in, with
                                                // status forced to "1".
                                                setPeopleNumber(myPeopleNumberText,tv_activity_back_play_back_date_and_time.getText().toString(),"1");
                                            });

                                    builder.setNegativeButton("取消",
                                            (dialog, which) -> dialog.dismiss());

                                    builder.create().show();
                                }
                                else if(new JSONObject(result).getString("msg").startsWith("503")){
                                    Tools.showErrorInfo(VideoPlayBackNewActivity.this);
                                }else {
                                    Tools.showToastStr(new JSONObject(result).getString("msg"));
                                }
                                Tools.dismissWaitDialog();
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Tools.dismissWaitDialog();
                                Tools.showToastStr("上传失败");
                            }
                        });
                    } else {
                        runOnUiThread(() -> Tools.dismissWaitDialog());
                        Tools.showToastStr("上传失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Tools.dismissWaitDialog();
                    Tools.showToastStr("上传失败");
                }
            }

        }.start();

    }


    //删除截图文件及其媒体库记录
    private  void deletePic(String path){
        // Removes the MediaStore row whose DATA column matches the path, then deletes the file
        // itself. The result of the delete is ignored.
        File delFile = new File(path);
        this.getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                MediaStore.Images.Media.DATA + "=?", new String[] { path });
        delFile.delete();

    }



    /**
     * Fetches the session's students and attendance with an OkHttp GET, sending the stored userId
     * as a header. On code 200 each entry of data.studentAttends becomes a row bean and a
     * studentId-to-isAttend map. The maps are saved to preferences and a new adapter is set on the
     * list. An empty list hides the section, and a non-200 reply toasts its msg.
     */
    public void getCheckOnWorkAttendanceList(){
        Tools.showWaitDialog(this);
        new Thread(() -> {
            String shiFouZaiXianUrl = "https://www.school-portal.example/teacher/classTimetable/getStudentsAndAttendance?classTimetableId="+classTimetableId;
            System.out.println(shiFouZaiXianUrl);
            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder().addHeader("userId",PrivateShardedPreference.getInstance(this).getString("userId","")).url(shiFouZaiXianUrl).get().build();
            Call call = client.newCall(request);
            //异步请求
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.d("GET请求", ("连接失败" + e.getLocalizedMessage()));
                    Tools.dismissWaitDialog();
                }
                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    final String responseData = response.body().string();
                    Log.d("接口返回", responseData);
                    if (response.body() != null) {
                        // The body has already been read into responseData, and it is closed
                        // before the UI-thread parse.
                        response.body().close();
                        runOnUiThread(() -> {
                            try {
                                JSONObject shiFouZaiXianBackGroundJsonObject = new JSONObject(responseData);
                                String shiFouZaiXianCode = shiFouZaiXianBackGroundJsonObject.getString("code");
                                if ("200".equals(shiFouZaiXianCode)) {
                                    String shiFouZaiXianData = new JSONObject(responseData).getString("data");
                                    if (null != shiFouZaiXianData && !"".equals(shiFouZaiXianData)) {
                                        Map<String, Object> shiFouZaiXianDataMap = Tools.getMap(shiFouZaiXianData);
                                        if (null != shiFouZaiXianDataMap && shiFouZaiXianDataMap.size() > 0) {
                                            // The bean list is cleared before each rebuild, so a
                                            // second successful response replaces the rows instead
                                            // of adding to them.
                                            listCheckOnWorkAttendanceListBean.clear();
                                                        List<Map<String, Object>> listmap = Tools.getList(shiFouZaiXianDataMap.get("studentAttends").toString().trim());

                                                        if (null != listmap && listmap.size() > 0) {
                                                            tv_activity_back_play_new_list_title.setVisibility(View.VISIBLE);
                                                            ll_activity_back_play_new_list_layout.setVisibility(View.VISIBLE);
                                                            for (int i = 0; i < listmap.size(); i++) {
                                                                // The first argument is a 1-based row number, so the
                                                                // third student gets "3". Then come classId,
                                                                // studentId, name, phones joined by
                                                                // Tools.getListStr, state, isAttend and an empty
                                                                // last field.
                                                                CheckOnWorkAttendanceListBean listBeanCheckOnWorkAttendance = new CheckOnWorkAttendanceListBean("" + (i + 1),
                                                                        listmap.get(i).get("classId").toString().trim(), listmap.get(i).get("studentId").toString().trim(),
                                                                        listmap.get(i).get("name").toString().trim(),
                                                                        Tools.getListStr(listmap.get(i).get("phones").toString().trim()),
                                                                        listmap.get(i).get("state").toString().trim(), listmap.get(i).get("isAttend").toString().trim(), "");
                                                                listCheckOnWorkAttendanceListBean.add(listBeanCheckOnWorkAttendance);

                                                                Map<String, Object> listMap = new HashMap<>();
                                                                // Each student gets its own one-entry map keyed by
                                                                // studentId, holding that student's isAttend value.
                                                                listMap.put(listmap.get(i).get("studentId").toString().trim(), listmap.get(i).get("isAttend").toString().trim());
                                                                toShareListMap.add(listMap);
                                                            }
                                                            //保存考勤状态列表到sharepreference
                                                            PrivateShardedPreference.getInstance(VideoPlayBackNewActivity.this).putSharedPreferenceList(VideoPlayBackNewActivity.this, "listCheckOnWorkAttendance", toShareListMap);


                                                            // A new adapter is built over the refreshed bean
                                                            // list each time, with stable ids, before being
                                                            // attached to the list.
                                                            classRollCallStudentListDialogAdapter=new ClassRollCallStudentListDialogAdapter(VideoPlayBackNewActivity.this,listCheckOnWorkAttendanceListBean);
                                                            classRollCallStudentListDialogAdapter.setHasStableIds(true);
                                                            classRollCallStudentListDialogAdapter.notifyDataSetChanged();
                                                            mrlv_activity_check_on_work_attendance_list.setAdapter(classRollCallStudentListDialogAdapter);
                                                        }else {
                                                            tv_activity_back_play_new_list_title.setVisibility(View.GONE);
                                                            ll_activity_back_play_new_list_layout.setVisibility(View.GONE);
                                                        }
                                        }
                                    }
                                    Tools.dismissWaitDialog();
                                } else {
                                    Toast.makeText(VideoPlayBackNewActivity.this, new JSONObject(responseData).getString("msg"), Toast.LENGTH_SHORT).show();
                                    Tools.dismissWaitDialog();
                                }
                            } catch (JSONException e) {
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
