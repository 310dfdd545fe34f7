/*
 * Shows a bottom dialog with hour and minute scroll pickers and toasts the chosen time.
 * showBottomDialog fills zero-padded hour and minute lists, and the pickers' select listeners
 * write into mHour and mMinute. The confirm button reads those fields.
 */
package com.dalravan.tt.activity;

import android.app.Dialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dalravan.tt.widget.CustomTimePicker;

import java.util.ArrayList;
import java.util.List;

public class TextActivity extends AppCompatActivity {
    private TextView tvSelected;
    /**
     * Last picked hour and minute. They start as "0" and live on the activity, so a value picked
     * in an earlier opening of the dialog is still shown on confirm.
     */
    String mHour = "0";
    String mMinute = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        tvSelected = findViewById(R.id.Main_tvSelected);
        tvSelected.setText("请选择日期");
        tvSelected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBottomDialog();
            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.i("config", "newConfig.screenHeightDp:" + newConfig.screenHeightDp + ", newConfig.screenWidthDp" + newConfig.screenWidthDp);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 时间选择器
     */
    private void showBottomDialog() {
        final Dialog dialog = new Dialog(TextActivity.this, R.style.DialogTheme);
        View view = View.inflate(TextActivity.this, R.layout.dialog_time_picker, null);
        //取消按钮
        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        //确定按钮
        TextView tv_confirm = view.findViewById(R.id.tv_confirm);
        //小时时间选择器
        final CustomTimePicker ctp_hour = view.findViewById(R.id.ctp_hour);
        //分钟时间选择器
        final CustomTimePicker ctp_minute = view.findViewById(R.id.ctp_minute);
        // The lists hold "00" to "23" and "00" to "59"; e.g. i = 7 becomes "07".
        final List<String> listHour = new ArrayList<>();
        final List<String> listMinute = new ArrayList<>();
        //24小时，不足两位补0
        for (int i = 0; i < 24; i++) {
            if (i < 10) {
                listHour.add("0" + i);
            } else {
                listHour.add("" + i);
            }
        }
        //60分钟，不足两位补0
        for (int i = 0; i < 60; i++) {
            if (i < 10) {
                listMinute.add("0" + i);
            } else {
                listMinute.add("" + i);
            }
        }
        //滚动时获取的值
        ctp_hour.setData(listHour); //初始化时间选择器，添加时间数据
        // The lambda parameter shadows the field, so the TextActivity.this qualifier is what makes
        // the assignment reach the field.
        ctp_hour.setOnSelectListener(mHour -> TextActivity.this.mHour = mHour);

        ctp_minute.setData(listMinute); //初始化时间选择器，添加时间数据
        ctp_minute.setOnSelectListener(mMinute -> TextActivity.this.mMinute = mMinute);

        // Gravity, animation and full width are set before show(), so the dialog opens at the
        // bottom and spans the screen.
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        //设置窗口在底部
        window.setGravity(Gravity.BOTTOM);
        //设置窗口弹出动画
        window.setWindowAnimations(R.style.main_menu_animStyle);
        //设置窗口宽度为充满全屏
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.show(); //显示对话框

        tv_cancel.setOnClickListener(v -> {
            dialog.dismiss(); //取消按钮
        });
        // Confirm only reads the fields; it does not query the pickers.
        tv_confirm.setOnClickListener(v -> {
            Toast.makeText(TextActivity.this, mHour + " 时" + mMinute + " 分", Toast.LENGTH_SHORT).show();
            dialog.dismiss(); //确定按钮
        });
    }
}
