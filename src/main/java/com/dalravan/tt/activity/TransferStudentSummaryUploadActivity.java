/*
 * Collects a call date, a call duration in hours, minutes and seconds, and one screenshot for a
 * student, then posts them as a multipart form and finishes with RESULT_OK on success. The classId
 * and studentId come from the launching intent extras and are read only when the user saves. The
 * image is chosen through MXPickerBuilder with request code 1. onActivityResult stores its path in
 * picUrl, and the save step sends it as the "printscreen" file part. The date picker is built once
 * in initUI and released in onDestroy.
 */
package com.dalravan.tt.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.mx.imgpicker.builder.MXPickerBuilder;
import com.dalravan.tt.R;
import com.dalravan.tt.utils.DateFormatUtils;
import com.dalravan.tt.utils.FunctionUtils;
import com.dalravan.tt.utils.PrivateShardedPreference;
import com.dalravan.tt.utils.Tools;
import com.dalravan.tt.utils.UploadFile;
import com.dalravan.tt.widget.ActionSheetDialog;
import com.dalravan.tt.widget.BaseActivity;
import com.dalravan.tt.widget.CustomDatePicker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 班级管理-转化催缴-转化学员总结单-转化学员总结单-上传通话截图记录
 */
public class TransferStudentSummaryUploadActivity extends BaseActivity implements View.OnClickListener {
    //权限
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA
    };
    private LinearLayout ll_activity_transfer_student_summary_upload_call_date;
    private TextView tv_activity_transfer_student_summary_upload_call_date;
    /**
     * Built in initDatePicker; its callback writes the chosen date into the date TextView, and
     * that text is what is sent as phoneInterviewDate.
     */
    private CustomDatePicker customDatePicker;
    private String endDate;
    private LinearLayout ll_activity_transfer_student_summary_upload_hour;
    private EditText et_activity_transfer_student_summary_upload_hour;
    private LinearLayout ll_activity_transfer_student_summary_upload_minute;
    private EditText et_activity_transfer_student_summary_upload_minute;
    private LinearLayout ll_activity_transfer_student_summary_upload_second;
    private EditText et_activity_transfer_student_summary_upload_second;
    /**
     * Parsed from the three EditTexts at save time, with an empty field counting as 0; e.g. 1 h, 2
     * min and 5 s become startEndDiff 3600 + 120 + 5 = 3725 seconds.
     */
    private int hour = 0, minute = 0, second = 0;
    private RelativeLayout rl_activity_transfer_student_summary_upload_pic;
    private ImageView iv_activity_transfer_student_summary_upload_pic;
    /**
     * Local path of the picked image; it stays null until onActivityResult sets it.
     */
    private String picUrl;
    private TextView tv_activity_transfer_student_summary_upload_save;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transfer_student_summary_upload);
        initUI();
    }


    //屏幕方向改变的时候调用
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only logs the new screen size in dp; nothing is rebuilt.
        Log.i("config", "newConfig.screenHeightDp:" + newConfig.screenHeightDp + ", newConfig.screenWidthDp" + newConfig.screenWidthDp);
    }


    public void initUI() {
        //动态设置状态栏字体颜色为黑色
        Tools.titleText(TransferStudentSummaryUploadActivity.this, R.color.status_bar_color, R.color.white_ffffff, "上传截图", R.color.black_333333, "是", R.mipmap.back_black, "否", "", 0);
        ll_activity_transfer_student_summary_upload_call_date = findViewById(R.id.ll_activity_transfer_student_summary_upload_call_date);
        ll_activity_transfer_student_summary_upload_call_date.setOnClickListener(this);
        tv_activity_transfer_student_summary_upload_call_date = findViewById(R.id.tv_activity_transfer_student_summary_upload_call_date);
        tv_activity_transfer_student_summary_upload_call_date.setOnClickListener(this);
        // The date field starts at today, written by long2Str(..., false), the same date-only
        // format the picker callback writes back.
        tv_activity_transfer_student_summary_upload_call_date.setText(DateFormatUtils.long2Str(System.currentTimeMillis(), false));
        // The picker is created here once, and onDestroy releases it.
        initDatePicker();
        ll_activity_transfer_student_summary_upload_hour = findViewById(R.id.ll_activity_transfer_student_summary_upload_hour);
        et_activity_transfer_student_summary_upload_hour = findViewById(R.id.et_activity_transfer_student_summary_upload_hour);
        ll_activity_transfer_student_summary_upload_minute = findViewById(R.id.ll_activity_transfer_student_summary_upload_minute);
        et_activity_transfer_student_summary_upload_minute = findViewById(R.id.et_activity_transfer_student_summary_upload_minute);
        ll_activity_transfer_student_summary_upload_second = findViewById(R.id.ll_activity_transfer_student_summary_upload_second);
        et_activity_transfer_student_summary_upload_second = findViewById(R.id.et_activity_transfer_student_summary_upload_second);
        rl_activity_transfer_student_summary_upload_pic = findViewById(R.id.rl_activity_transfer_student_summary_upload_pic);
        rl_activity_transfer_student_summary_upload_pic.setOnClickListener(this);
        iv_activity_transfer_student_summary_upload_pic = findViewById(R.id.iv_activity_transfer_student_summary_upload_pic);
        iv_activity_transfer_student_summary_upload_pic.setOnClickListener(this);
        tv_activity_transfer_student_summary_upload_save = findViewById(R.id.tv_activity_transfer_student_summary_upload_save);
        tv_activity_transfer_student_summary_upload_save.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The date row and its text share one case, so tapping either opens the picker; the
        // picture container and its image work the same way.
        switch (v.getId()) {
            case R.id.ll_activity_transfer_student_summary_upload_call_date:
            case R.id.tv_activity_transfer_student_summary_upload_call_date:
                // isFastDoubleClick keeps a quick second tap from opening the picker twice; the
                // save and picture cases use the same guard.
                if (!FunctionUtils.isFastDoubleClick()) {
                    // The current text is passed so the picker opens on the date already shown.
                    customDatePicker.show(tv_activity_transfer_student_summary_upload_call_date.getText().toString());
                }
                break;
            case R.id.tv_activity_transfer_student_summary_upload_save:
                if (!FunctionUtils.isFastDoubleClick()) {
                    // An empty field counts as 0; non-numeric text throws NumberFormatException
                    // here, before the dialog or the upload thread starts.
                    if ("".equals(et_activity_transfer_student_summary_upload_hour.getText().toString().trim())) {
                        hour = 0;
                    } else {
                        hour = Integer.parseInt(et_activity_transfer_student_summary_upload_hour.getText().toString().trim());
                    }
                    if ("".equals(et_activity_transfer_student_summary_upload_minute.getText().toString().trim())) {
                        minute = 0;
                    } else {
                        minute = Integer.parseInt(et_activity_transfer_student_summary_upload_minute.getText().toString().trim());
                    }
                    if ("".equals(et_activity_transfer_student_summary_upload_second.getText().toString().trim())) {
                        second = 0;
                    } else {
                        second = Integer.parseInt(et_activity_transfer_student_summary_upload_second.getText().toString().trim());
                    }
                    // Every outcome below dismisses this dialog.
                    Tools.showWaitDialog(TransferStudentSummaryUploadActivity.this);
                    // formUpload returns the response text directly, so the call runs on its own
                    // thread and the results are handled through runOnUiThread.
                    new Thread() {
                        @Override
                        public void run() {
                            try {
                                String url = "https://www.school-platform.example/administration/setgrouprate/saveTransacteStudentParentPhoneUploadImg";
                                Map<String, String> textParams = new HashMap<String, String>();
                                // classId and studentId are read from the extras only now, so the
                                // launching activity must supply both.
                                textParams.put("classId", getIntent().getExtras().getString("classId"));
                                textParams.put("studentId", getIntent().getExtras().getString("studentId"));
                                textParams.put("phoneInterviewDate", tv_activity_transfer_student_summary_upload_call_date.getText().toString().trim());
                                // Duration is sent as a total number of seconds.
                                textParams.put("startEndDiff", ""+(hour*60*60+minute*60+second));
                                // employeeId from PrivateShardedPreference, or an empty string
                                // when none is stored.
                                textParams.put("employeeId", PrivateShardedPreference.getInstance(TransferStudentSummaryUploadActivity.this).getString("employeeId", ""));
                                Map<String, String> fileparams = new HashMap<String, String>();
                                // The "printscreen" part is the local file path set by
                                // onActivityResult.
                                fileparams.put("printscreen", picUrl);
                                String results = UploadFile.formUpload(TransferStudentSummaryUploadActivity.this, url, textParams, fileparams);
                                // A null result means no response text came back, and it is
                                // treated as an upload failure.
                                if (results != null) {
                                    //更新UI线程上的控件
                                    runOnUiThread(() -> {
                                        try {
                                            // This endpoint signals success with code "0", unlike
                                            // the details list, which checks "200"; the data text
                                            // is shown as a toast and RESULT_OK is returned to the
                                            // caller before finishing.
                                            if ("0".equals(new JSONObject(results).getString("code"))) {
                                                Tools.showToastStr(new JSONObject(results).getString("data"));
                                                Tools.dismissWaitDialog();
                                                setResult(RESULT_OK);
                                                finish();
                                            } else {
                                                Tools.showToastStr(new JSONObject(results).getString("msg"));
                                                Tools.dismissWaitDialog();
                                            }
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
                                runOnUiThread(() -> {
                                    Tools.dismissWaitDialog();
                                    Tools.showToastStr("上传失败");
                                });
                            }
                        }
                    }.start();
                }
                break;
            case R.id.rl_activity_transfer_student_summary_upload_pic:
            case R.id.iv_activity_transfer_student_summary_upload_pic:
                if (!FunctionUtils.isFastDoubleClick()) {
                    // Both sheet items open the same picker with request code 1, limited to one
                    // image; the second item checks permissions before it opens the picker.
                    new ActionSheetDialog(TransferStudentSummaryUploadActivity.this)
                            .builder()
                            .setCancelable(false)
                            .setTitle("请选择")
                            .addSheetItem("相册", null,
                                    which -> {
                                        startActivityForResult((new MXPickerBuilder().setMaxSize(1)).createIntent(TransferStudentSummaryUploadActivity.this), 1);
                                    })
                            .addSheetItem("拍照", null,
                                    which -> {
                                        // Checks camera, then write storage, then read storage; if
                                        // any is missing it requests all three with code 3, and
                                        // only when all are granted does it open the picker.
                                        if (verifyPermissions(TransferStudentSummaryUploadActivity.this, PERMISSIONS_STORAGE[2]) == 0) {
                                            Log.e("", "提示是否要授权");
                                            ActivityCompat.requestPermissions(TransferStudentSummaryUploadActivity.this, PERMISSIONS_STORAGE, 3);
                                        } else if (verifyPermissions(TransferStudentSummaryUploadActivity.this, PERMISSIONS_STORAGE[1]) == 0) {
                                            Log.e("", "提示是否要授权");
                                            ActivityCompat.requestPermissions(TransferStudentSummaryUploadActivity.this, PERMISSIONS_STORAGE, 3);
                                        } else if (verifyPermissions(TransferStudentSummaryUploadActivity.this, PERMISSIONS_STORAGE[0]) == 0) {
                                            Log.e("", "提示是否要授权");
                                            ActivityCompat.requestPermissions(TransferStudentSummaryUploadActivity.this, PERMISSIONS_STORAGE, 3);
                                        } else {
                                            startActivityForResult((new MXPickerBuilder().setMaxSize(1)).createIntent(TransferStudentSummaryUploadActivity.this), 1);
                                        }
                                    }).show();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public int verifyPermissions(Activity context, String quanxian) {
        // Returns 1 when the permission is granted and 0 otherwise, so callers compare the result
        // with 0.
        int permission = ActivityCompat.checkSelfPermission(context,
                quanxian);
        if (permission == PackageManager.PERMISSION_GRANTED) {
            Log.e("", "已经同意权限");
            return 1;
        } else {
            Log.e("", "没有同意权限");
            return 0;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only request code 1 with RESULT_OK is handled; a cancelled pick leaves picUrl and the
        // preview unchanged.
        if (resultCode == RESULT_OK && requestCode == 1) {
            Tools.showWaitDialog(TransferStudentSummaryUploadActivity.this);
            ArrayList<String> list = MXPickerBuilder.Companion.getPickerResult(intent);
            // Takes the first path; setMaxSize(1) limits the selection to one image.
            picUrl = list.get(0);
            Tools.loadImg(TransferStudentSummaryUploadActivity.this, picUrl, iv_activity_transfer_student_summary_upload_pic);
            Tools.dismissWaitDialog();
        }
    }

    /**
     * 日期控件
     */
    private void initDatePicker() {
        // Lower bound of the picker range, a fixed start date parsed in the same date-only format.
        long beginTimestamp = DateFormatUtils.str2Long("2004-07-04", false);
        long endTimestamp = System.currentTimeMillis();
        //1年毫秒数=1000毫秒*60秒*60分钟*24小时*365
        Long num = endTimestamp + Long.valueOf("31536000000");
        // 通过时间戳初始化日期，毫秒级别
        customDatePicker = new CustomDatePicker(this, timestamp ->
                tv_activity_transfer_student_summary_upload_call_date.setText(DateFormatUtils.
                        long2Str(timestamp, false)), beginTimestamp
                , num);
        //是否允许点击屏幕或物理返回键关闭
        customDatePicker.setCancelable(false);
        //年月日时分秒 的显示与隐藏
        customDatePicker.setCanShowPreciseTime(false);
        //是否允许循环滚动
        customDatePicker.setScrollLoop(false);
        //是否允许滚动动画
        customDatePicker.setCanShowAnim(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The picker is released only if it was created; initUI creates it, so it is normally set.
        if (null != customDatePicker) {
            //不再需要使用 需要释放资源
            customDatePicker.onDestroy();
        }
    }
}
