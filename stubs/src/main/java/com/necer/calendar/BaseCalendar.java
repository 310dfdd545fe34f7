// Stand-in for NCalendar's BaseCalendar (com.necer, served only by jcenter/jitpack): one month
// page laid out as a week-day header and a 6x7 grid of day cells (days of other months left
// blank); it keeps the shown month and the checked day and reports every change to its
// OnCalendarChangedListener.
package com.necer.calendar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.necer.enumeration.CheckModel;
import com.necer.enumeration.DateChangeBehavior;
import com.necer.listener.OnCalendarChangedListener;

import org.joda.time.LocalDate;

public abstract class BaseCalendar extends LinearLayout {

    private static final String TAG = "BaseCalendar";
    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};
    private static final int CHECKED_COLOR = Color.parseColor("#3F93FB");
    private static final int TODAY_COLOR = Color.parseColor("#F38057");

    /** first day of the month shown */
    private LocalDate mPageMonth;
    /** checked day, or null */
    private LocalDate mCheckedDate;
    private CheckModel mCheckModel = CheckModel.SINGLE_DEFAULT_CHECKED;
    private OnCalendarChangedListener mListener;
    private final TextView[] mCells = new TextView[42];
    private final LocalDate[] mCellDates = new LocalDate[42];

    public BaseCalendar(Context context) {
        this(context, null);
    }

    public BaseCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LocalDate today = new LocalDate();
        mPageMonth = today.withDayOfMonth(1);
        mCheckedDate = today;
        buildViews(context);
        render();
    }

    private void buildViews(Context context) {
        int cellHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40,
                getResources().getDisplayMetrics());
        LinearLayout header = new LinearLayout(context);
        header.setOrientation(HORIZONTAL);
        for (String w : WEEK) {
            TextView tv = new TextView(context);
            tv.setText(w);
            tv.setGravity(Gravity.CENTER);
            tv.setTextColor(Color.GRAY);
            header.addView(tv, new LayoutParams(0, cellHeight, 1));
        }
        addView(header, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        for (int row = 0; row < 6; row++) {
            LinearLayout line = new LinearLayout(context);
            line.setOrientation(HORIZONTAL);
            for (int col = 0; col < 7; col++) {
                final int index = row * 7 + col;
                TextView cell = new TextView(context);
                cell.setGravity(Gravity.CENTER);
                cell.setOnClickListener(v -> onCellClick(index));
                mCells[index] = cell;
                line.addView(cell, new LayoutParams(0, cellHeight, 1));
            }
            addView(line, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * Fills the grid for the page month: Sunday-first weeks, other months' days blank.
     */
    private void render() {
        LocalDate today = new LocalDate();
        // joda: Monday=1 .. Sunday=7; column 0 is Sunday
        int offset = mPageMonth.getDayOfWeek() % 7;
        int days = mPageMonth.dayOfMonth().getMaximumValue();
        for (int i = 0; i < 42; i++) {
            TextView cell = mCells[i];
            int day = i - offset + 1;
            if (day < 1 || day > days) {
                mCellDates[i] = null;
                cell.setText("");
                cell.setBackground(null);
                cell.setClickable(false);
                continue;
            }
            LocalDate date = mPageMonth.withDayOfMonth(day);
            mCellDates[i] = date;
            cell.setText(String.valueOf(day));
            cell.setClickable(true);
            if (date.equals(mCheckedDate)) {
                GradientDrawable bg = new GradientDrawable();
                bg.setShape(GradientDrawable.OVAL);
                bg.setColor(CHECKED_COLOR);
                cell.setBackground(bg);
                cell.setTextColor(Color.WHITE);
            } else {
                cell.setBackground(null);
                cell.setTextColor(date.equals(today) ? TODAY_COLOR : Color.BLACK);
            }
        }
    }

    private void onCellClick(int index) {
        LocalDate date = mCellDates[index];
        if (date == null) {
            return;
        }
        mCheckedDate = date;
        render();
        notifyChanged(DateChangeBehavior.CLICK);
    }

    /**
     * Moves to the month of monthFirstDay; in SINGLE_DEFAULT_CHECKED mode checks today there or
     * the 1st, otherwise drops a check that is not on the new page.
     */
    protected void showPage(LocalDate monthFirstDay, DateChangeBehavior behavior) {
        mPageMonth = monthFirstDay.withDayOfMonth(1);
        if (mCheckModel == CheckModel.SINGLE_DEFAULT_CHECKED) {
            LocalDate today = new LocalDate();
            mCheckedDate = isOnPage(today) ? today : mPageMonth;
        } else if (mCheckedDate != null && !isOnPage(mCheckedDate)) {
            mCheckedDate = null;
        }
        render();
        notifyChanged(behavior);
    }

    private boolean isOnPage(LocalDate date) {
        return date != null && date.getYear() == mPageMonth.getYear()
                && date.getMonthOfYear() == mPageMonth.getMonthOfYear();
    }

    private void notifyChanged(DateChangeBehavior behavior) {
        if (mListener != null) {
            mListener.onCalendarChange(this, mPageMonth.getYear(), mPageMonth.getMonthOfYear(),
                    isOnPage(mCheckedDate) ? mCheckedDate : null, behavior);
        }
    }

    public void setCheckMode(CheckModel checkModel) {
        mCheckModel = checkModel;
        if (checkModel == CheckModel.SINGLE_DEFAULT_UNCHECKED) {
            mCheckedDate = null;
        } else if (mCheckedDate == null) {
            LocalDate today = new LocalDate();
            mCheckedDate = isOnPage(today) ? today : mPageMonth;
        }
        render();
    }

    /**
     * Sets the listener; it first hears of the page shown (INITIALIZE) once the main thread's
     * queue runs, so the caller's setup finishes first.
     */
    public void setOnCalendarChangedListener(OnCalendarChangedListener listener) {
        mListener = listener;
        new Handler(Looper.getMainLooper()).post(() -> notifyChanged(DateChangeBehavior.INITIALIZE));
    }

    /**
     * 上一页
     */
    public void toLastPager() {
        // NCalendar's calendar turns pages by swiping. This stub cannot be swiped, so its month
        // changes only through toLastPager, toNextPager and jumpDate.
        showPage(mPageMonth.minusMonths(1), DateChangeBehavior.PAGE);
    }

    /**
     * 下一页
     */
    public void toNextPager() {
        showPage(mPageMonth.plusMonths(1), DateChangeBehavior.PAGE);
    }

    /**
     * Shows the month of the given day and checks that day.
     */
    public void jumpDate(int year, int month, int day) {
        LocalDate date;
        try {
            date = new LocalDate(year, month, day);
        } catch (IllegalArgumentException e) {
            Log.w(TAG, "jumpDate: not a date " + year + "-" + month + "-" + day);
            return;
        }
        mPageMonth = date.withDayOfMonth(1);
        mCheckedDate = date;
        render();
        notifyChanged(DateChangeBehavior.API);
    }
}
