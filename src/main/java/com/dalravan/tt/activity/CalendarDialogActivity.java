/*
 * Shows a month calendar as a date picker for the roll-call list. A change listener keeps the
 * displayed year and month and records whether, and which, day is selected. Arrow buttons page by
 * month or jump by year from that tracked position. Confirming with a selected day clears several
 * stored filter keys and pushes the date into ClassRollCallListNewActivity's static instance,
 * which then reloads. Both confirm and cancel close the activity with RESULT_OK.
 */
package com.dalravan.tt.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.necer.calendar.MonthCalendar;
import com.necer.enumeration.CheckModel;
import com.dalravan.tt.utils.PrivateShardedPreference;
import com.dalravan.tt.widget.BaseActivity;

public class CalendarDialogActivity extends BaseActivity implements View.OnClickListener {


    private MonthCalendar monthCalendar;
    private ImageView lastYear;
    private ImageView lastMonth;
    private ImageView nextYear;
    private ImageView nextMonth;
    private TextView mYear;
    private TextView mMonth;
    private TextView define;
    private TextView cancel;

    /**
     * 1 once the listener reports a selected day, 0 otherwise; onClick reads it to decide whether
     * confirming applies a date.
     */
    private int flag = 0;
    /**
     * Built as year-month-day without zero padding, so month 3 and day 7 end in "-3-7".
     */
    private String date;


    /**
     * Updated by the listener on every page change and used as the base for the year jumps.
     */
    private int currentYear;
    private int currentMonth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calendar_dialog);
        initCalendar();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.i("config", "newConfig.screenHeightDp:" + newConfig.screenHeightDp + ", newConfig.screenWidthDp" + newConfig.screenWidthDp);
    }

    public void initCalendar() {
        monthCalendar = findViewById(R.id.month_calendar);
        mYear = findViewById(R.id.year);
        mMonth = findViewById(R.id.month);
        lastYear = findViewById(R.id.lastYear);
        lastYear.setOnClickListener(this);
        nextYear = findViewById(R.id.nextYear);
        nextYear.setOnClickListener(this);
        lastMonth = findViewById(R.id.lastMonth);
        lastMonth.setOnClickListener(this);
        nextMonth = findViewById(R.id.nextMonth);
        nextMonth.setOnClickListener(this);
        cancel = findViewById(R.id.cancel);
        cancel.setOnClickListener(this);
        define = findViewById(R.id.define);
        define.setOnClickListener(this);

        // flag starts at 0, and only a callback carrying a non-null dateTime sets it to 1.
        monthCalendar.setCheckMode(CheckModel.SINGLE_DEFAULT_UNCHECKED);

        // Fires on paging and on day selection; a callback with no dateTime resets flag to 0, so
        // only the current selection is kept.
        monthCalendar.setOnCalendarChangedListener((view, year, month, dateTime, behavior) -> {
            mYear.setText(year + "年");
            mMonth.setText(month + "月");
            if (dateTime != null){
                flag = 1;
                date = year + "-" + month + "-" + dateTime.getDayOfMonth();
            }else {
                flag = 0;
            }

            currentYear = year;
            currentMonth = month;
        });
    }

    @Override
    public void onClick(View v) {
            switch(v.getId()){
            case R.id.lastMonth:
            monthCalendar.toLastPager();
            break;
            case R.id.nextMonth:
            monthCalendar.toNextPager();
            break;
            case R.id.lastYear:
            // Keeps the month and lands on day 1; with currentYear Y and currentMonth 5 this jumps
            // to (Y-1, 5, 1).
            monthCalendar.jumpDate(currentYear-1,currentMonth,1);
            break;
            case R.id.nextYear:
            monthCalendar.jumpDate(currentYear+1,currentMonth,1);
            break;
            case R.id.define:
            // The stored filter position keys are removed before reloading so the roll-call list
            // starts from a fresh filter state.
            if (flag == 1){
                //将各个筛选条件的进度及项信息存储置为空
                PrivateShardedPreference.getInstance(CalendarDialogActivity.this).remove("pressParentPosition");
                PrivateShardedPreference.getInstance(CalendarDialogActivity.this).remove("childClassRoomIdIndex");
                PrivateShardedPreference.getInstance(CalendarDialogActivity.this).remove("pressIsShow");
                PrivateShardedPreference.getInstance(CalendarDialogActivity.this).remove("pressViewY");
                PrivateShardedPreference.getInstance(CalendarDialogActivity.this).remove("compareFlag");
                // The date reaches the roll-call list through its static instance, which then
                // reloads with its own schoolId and rollcallStatus.
                ClassRollCallListNewActivity.instance.dateTime = date;
                ClassRollCallListNewActivity.instance.getRoomsAndAttends(ClassRollCallListNewActivity.instance.schoolId,date,ClassRollCallListNewActivity.instance.rollcallStatus);
            }else if (flag == 0){
                Toast.makeText(CalendarDialogActivity.this,"没有选择日期", Toast.LENGTH_SHORT).show();
            }

            // Returned whether or not a day was chosen.
            setResult(RESULT_OK);
            this.finish();
            break;
            case R.id.cancel:
                // Cancel also returns RESULT_OK, so a caller cannot tell it from confirm by the
                // result code.
                setResult(RESULT_OK);
                this.finish();
            break;
        }
    }
}
