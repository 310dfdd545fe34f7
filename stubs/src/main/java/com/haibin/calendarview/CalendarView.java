// Stand-in for com.haibin.calendarview's CalendarView (served only by jcenter/jitpack): one month
// page, a week-day header and a 6x7 grid of day cells (days of other months left blank); it keeps
// the selected day, marks the days given by setSchemeDate with their colour, and reports every
// selection to its OnCalendarSelectListener (isClick true for a tap, false for a page turn).
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

/**
 * Draws one month as a week-day header (Sunday first) above six rows of seven cells, which render
 * fills from the page's year and month, the selected day and the marks from setSchemeDate. A tap
 * on a day, or a page turn by scrollToPre or scrollToNext, moves the selection, redraws and tells
 * the listener, with isClick true only for the tap. A turn outside 1971..2100 only reports
 * onCalendarOutOfRange.
 */
public class CalendarView extends LinearLayout {

    public interface OnCalendarSelectListener {

        /**
         * A day outside the range the view shows (years MIN_YEAR..MAX_YEAR) was asked for.
         */
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};
    private static final int MIN_YEAR = 1971;
    private static final int MAX_YEAR = 2100;
    private static final int SELECTED_COLOR = Color.parseColor("#3F93FB");

    private final int mCurYear;
    private final int mCurMonth;
    private final int mCurDay;
    private int mPageYear;
    private int mPageMonth;
    private Calendar mSelected;
    private final Map<String, Calendar> mSchemes = new HashMap<>();
    private OnCalendarSelectListener mListener;
    private final TextView[] mCells = new TextView[42];
    private final Calendar[] mCellDays = new Calendar[42];

    public CalendarView(Context context) {
        this(context, null);
    }

    /**
     * The attributes reach only the LinearLayout; no calendar attributes are read, so colours, the
     * week start and the year range stay fixed in this code.
     */
    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        java.util.Calendar now = java.util.Calendar.getInstance();
        mCurYear = now.get(java.util.Calendar.YEAR);
        mCurMonth = now.get(java.util.Calendar.MONTH) + 1;
        mCurDay = now.get(java.util.Calendar.DAY_OF_MONTH);
        mPageYear = mCurYear;
        mPageMonth = mCurMonth;
        mSelected = day(mCurYear, mCurMonth, mCurDay);
        buildViews(context);
        render();
    }

    private static Calendar day(int year, int month, int d) {
        Calendar c = new Calendar();
        c.setYear(year);
        c.setMonth(month);
        c.setDay(d);
        return c;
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

    private void render() {
        java.util.Calendar first = java.util.Calendar.getInstance();
        first.clear();
        first.set(mPageYear, mPageMonth - 1, 1);
        // column 0 is Sunday
        int offset = first.get(java.util.Calendar.DAY_OF_WEEK) - java.util.Calendar.SUNDAY;
        int days = first.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
        for (int i = 0; i < 42; i++) {
            TextView cell = mCells[i];
            int d = i - offset + 1;
            if (d < 1 || d > days) {
                mCellDays[i] = null;
                cell.setText("");
                cell.setBackground(null);
                cell.setClickable(false);
                continue;
            }
            Calendar c = day(mPageYear, mPageMonth, d);
            mCellDays[i] = c;
            cell.setText(String.valueOf(d));
            cell.setClickable(true);
            Calendar scheme = mSchemes.get(c.toString());
            GradientDrawable bg = null;
            if (c.equals(mSelected)) {
                bg = new GradientDrawable();
                bg.setShape(GradientDrawable.OVAL);
                bg.setColor(SELECTED_COLOR);
                cell.setTextColor(Color.WHITE);
            } else {
                cell.setTextColor(Color.BLACK);
            }
            if (scheme != null) {
                if (bg == null) {
                    bg = new GradientDrawable();
                    bg.setShape(GradientDrawable.OVAL);
                }
                bg.setStroke(4, scheme.getSchemeColor());
            }
            cell.setBackground(bg);
        }
    }

    private void onCellClick(int index) {
        Calendar c = mCellDays[index];
        if (c == null) {
            return;
        }
        mSelected = c;
        render();
        if (mListener != null) {
            mListener.onCalendarSelect(c, true);
        }
    }

    /**
     * Turns to the month (year, month); today is selected on today's month, else the 1st.
     */
    private void turnTo(int year, int month) {
        if (year < MIN_YEAR || year > MAX_YEAR) {
            if (mListener != null) {
                mListener.onCalendarOutOfRange(day(year, month, 1));
            }
            return;
        }
        mPageYear = year;
        mPageMonth = month;
        boolean current = year == mCurYear && month == mCurMonth;
        mSelected = day(year, month, current ? mCurDay : 1);
        render();
        if (mListener != null) {
            mListener.onCalendarSelect(mSelected, false);
        }
    }

    public int getCurYear() {
        return mCurYear;
    }

    public int getCurMonth() {
        return mCurMonth;
    }

    public int getCurDay() {
        return mCurDay;
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        mListener = listener;
    }

    /**
     * Replaces the marked days; keys are the days' Calendar.toString() (yyyyMMdd), values give
     * the mark colour.
     */
    public void setSchemeDate(Map<String, Calendar> schemes) {
        mSchemes.clear();
        if (schemes != null) {
            mSchemes.putAll(schemes);
        }
        render();
    }

    /**
     * 上一个月
     */
    public void scrollToPre() {
        if (mPageMonth == 1) {
            turnTo(mPageYear - 1, 12);
        } else {
            turnTo(mPageYear, mPageMonth - 1);
        }
    }

    /**
     * 下一个月
     */
    public void scrollToNext() {
        if (mPageMonth == 12) {
            turnTo(mPageYear + 1, 1);
        } else {
            turnTo(mPageYear, mPageMonth + 1);
        }
    }
}
