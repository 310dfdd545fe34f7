/*
 * Shows a month calendar in an untitled dialog with buttons that step by year or by month. Each
 * date change from the calendar updates the year and month labels, stores them in currentYear and
 * currentMonth, and schedules the dialog to close 800 ms later. The year buttons jump relative to
 * those stored values, so they depend on the change listener having run first.
 */
package com.dalravan.tt.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.necer.calendar.BaseCalendar;
import com.necer.calendar.MonthCalendar;
import com.necer.enumeration.CheckModel;
import com.necer.enumeration.DateChangeBehavior;
import com.necer.listener.OnCalendarChangedListener;
import com.dalravan.tt.activity.R;

import org.joda.time.LocalDate;

public class CalendarDialog extends Dialog implements View.OnClickListener {
    private MonthCalendar monthCalendar;
    private TextView mYear;
    private TextView mMonth;
    private Context context;
    private TextView lastYear;
    private TextView nextYear;
    private TextView lastMonth;
    private TextView nextMonth;
    private int currentYear;
    private int currentMonth;

    /**
     * Only this constructor sets a layout and wires the views; the other two leave every view
     * field unset.
     */
    public CalendarDialog(Context context) {
        super(context);
        this.context = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The layout must be in place before initCalendar, whose lookups search this content view.
        getWindow().setContentView(R.layout.webview_dialog);
        initCalendar();
    }

    public CalendarDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected CalendarDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }


    public void initCalendar() {
        monthCalendar = (MonthCalendar) findViewById(R.id.month_calendar);
        mYear = (TextView) findViewById(R.id.year);
        mMonth = (TextView) findViewById(com.necer.R.id.month);
        lastYear = (TextView) findViewById(R.id.lastYear);
        lastYear.setOnClickListener(this);
        nextYear = (TextView) findViewById(R.id.nextYear);
        nextYear.setOnClickListener(this);
        lastMonth = (TextView) findViewById(R.id.lastMonth);
        lastMonth.setOnClickListener(this);
        nextMonth = (TextView) findViewById(R.id.nextMonth);
        nextMonth.setOnClickListener(this);
        monthCalendar.setCheckMode(CheckModel.SINGLE_DEFAULT_UNCHECKED);
        monthCalendar.setOnCalendarChangedListener(new OnCalendarChangedListener() {

            @Override
            public void onCalendarChange(BaseCalendar baseCalendar, int year, int month, LocalDate localDate, DateChangeBehavior behavior) {
                mYear.setText(String.valueOf(year));
                mMonth.setText(String.valueOf(month));
                // Remembered so the year buttons can jump to the same month in a neighbouring
                // year.
                currentYear = year;
                currentMonth = month;

                // Close the dialog shortly after the date changes
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        CalendarDialog.this.dismiss();
                    }
                }, 800);
            }

        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lastYear:
                // Jumps to day 1 of the stored month one year back; for example, year 10 and month
                // 3 becomes year 9, month 3, day 1.
                monthCalendar.jumpDate(currentYear - 1, currentMonth, 1);
                break;
            case R.id.nextYear:
                monthCalendar.jumpDate(currentYear + 1, currentMonth, 1);
                break;
            case R.id.lastMonth:
                // Paging leaves month and year rollover to the calendar and does not read the
                // stored values.
                monthCalendar.toLastPager();
                break;
            case R.id.nextMonth:
                monthCalendar.toNextPager();
                break;
        }
    }
}
