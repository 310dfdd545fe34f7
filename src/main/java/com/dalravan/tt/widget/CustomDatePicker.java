package com.dalravan.tt.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.dalravan.tt.activity.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 底部弹出的日期（可选时分）选择框。
 * 可选范围是构造时传入的开始、结束时间戳（毫秒）；show(dateStr) 打开时定位到 dateStr
 * （"yyyy-MM-dd" 或 "yyyy-MM-dd HH:mm"，解析不了时定位到当前时间），点“确定”后把选中的时间戳交给回调。
 * 不显示时分时，回调的时间戳是所选日期的 00:00。
 */
public class CustomDatePicker {

    /**
     * 选择结果的回调
     */
    public interface Callback {
        void onTimeSelected(long timestamp);
    }

    /**
     * 与Callback相同的回调，旧的名字：实现 handle 即可
     */
    public interface ResultHandler extends Callback {
        void handle(long timestamp);

        @Override
        default void onTimeSelected(long timestamp) {
            handle(timestamp);
        }
    }

    private static final String FORMAT_DATE = "yyyy-MM-dd";
    private static final String FORMAT_DATE_TIME = "yyyy-MM-dd HH:mm";

    private Context mContext;
    private Callback mCallback;
    private Dialog mPickerDialog;
    private TextView mTvTitle;
    private NumberPicker mYearPicker, mMonthPicker, mDayPicker, mHourPicker, mMinutePicker;
    private View mHourUnit, mMinuteUnit;

    //可选范围和当前选中的时间
    private Calendar mBeginTime, mEndTime, mSelectedTime;

    private boolean mCanShowPreciseTime = true;

    public CustomDatePicker(Context context, Callback callback, long beginTimestamp, long endTimestamp) {
        mContext = context;
        mCallback = callback;
        mBeginTime = Calendar.getInstance();
        mBeginTime.setTimeInMillis(beginTimestamp);
        mEndTime = Calendar.getInstance();
        mEndTime.setTimeInMillis(Math.max(beginTimestamp, endTimestamp));
        mSelectedTime = Calendar.getInstance();
        initView();
        setCanShowPreciseTime(true);
    }

    private void initView() {
        mPickerDialog = new Dialog(mContext, R.style.DialogTheme);
        mPickerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        //顶部：取消 标题 确定
        LinearLayout topBar = new LinearLayout(mContext);
        topBar.setOrientation(LinearLayout.HORIZONTAL);
        topBar.setGravity(Gravity.CENTER_VERTICAL);
        TextView tvCancel = createBarText("取消", Color.parseColor("#999999"));
        tvCancel.setOnClickListener(v -> mPickerDialog.dismiss());
        mTvTitle = createBarText("", Color.parseColor("#333333"));
        mTvTitle.setGravity(Gravity.CENTER);
        TextView tvConfirm = createBarText("确定", Color.parseColor("#5798F2"));
        tvConfirm.setOnClickListener(v -> {
            mPickerDialog.dismiss();
            if (mCallback != null) {
                mCallback.onTimeSelected(getSelectedTimestamp());
            }
        });
        topBar.addView(tvCancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp(48)));
        topBar.addView(mTvTitle, new LinearLayout.LayoutParams(0, dp(48), 1));
        topBar.addView(tvConfirm, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp(48)));
        root.addView(topBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        View line = new View(mContext);
        line.setBackgroundColor(Color.parseColor("#E5E5E5"));
        root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        //年 月 日 时 分
        LinearLayout pickers = new LinearLayout(mContext);
        pickers.setOrientation(LinearLayout.HORIZONTAL);
        pickers.setGravity(Gravity.CENTER);
        pickers.setPadding(0, dp(8), 0, dp(8));
        mYearPicker = addPicker(pickers, "年");
        mMonthPicker = addPicker(pickers, "月");
        mDayPicker = addPicker(pickers, "日");
        mHourPicker = addPicker(pickers, "时");
        mHourUnit = pickers.getChildAt(pickers.getChildCount() - 1);
        mMinutePicker = addPicker(pickers, "分");
        mMinuteUnit = pickers.getChildAt(pickers.getChildCount() - 1);
        root.addView(pickers, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        NumberPicker.OnValueChangeListener listener = (picker, oldVal, newVal) -> {
            if (picker == mYearPicker) {
                mSelectedTime.set(Calendar.DAY_OF_MONTH, 1);
                mSelectedTime.set(Calendar.YEAR, newVal);
            } else if (picker == mMonthPicker) {
                mSelectedTime.set(Calendar.DAY_OF_MONTH, 1);
                mSelectedTime.set(Calendar.MONTH, newVal - 1);
            } else if (picker == mDayPicker) {
                mSelectedTime.set(Calendar.DAY_OF_MONTH, newVal);
            } else if (picker == mHourPicker) {
                mSelectedTime.set(Calendar.HOUR_OF_DAY, newVal);
            } else if (picker == mMinutePicker) {
                mSelectedTime.set(Calendar.MINUTE, newVal);
            }
            if (picker == mYearPicker || picker == mMonthPicker) {
                //换年或换月时尽量保留原来的日
                int day = Math.min(mDayPicker.getValue(), mSelectedTime.getActualMaximum(Calendar.DAY_OF_MONTH));
                mSelectedTime.set(Calendar.DAY_OF_MONTH, day);
            }
            clampSelected();
            refreshPickers();
        };
        mYearPicker.setOnValueChangedListener(listener);
        mMonthPicker.setOnValueChangedListener(listener);
        mDayPicker.setOnValueChangedListener(listener);
        mHourPicker.setOnValueChangedListener(listener);
        mMinutePicker.setOnValueChangedListener(listener);

        mPickerDialog.setContentView(root);
        Window window = mPickerDialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            window.setWindowAnimations(R.style.main_menu_animStyle);
        }
    }

    private TextView createBarText(String text, int color) {
        TextView textView = new TextView(mContext);
        textView.setText(text);
        textView.setTextColor(color);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(dp(16), 0, dp(16), 0);
        return textView;
    }

    private NumberPicker addPicker(LinearLayout parent, String unit) {
        NumberPicker picker = new NumberPicker(mContext);
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        picker.setFormatter(value -> String.format(Locale.CHINA, "%02d", value));
        parent.addView(picker, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView tvUnit = new TextView(mContext);
        tvUnit.setText(unit);
        tvUnit.setTextColor(Color.parseColor("#333333"));
        tvUnit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tvUnit.setPadding(dp(2), 0, dp(6), 0);
        parent.addView(tvUnit, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return picker;
    }

    private int dp(float value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, mContext.getResources().getDisplayMetrics()));
    }

    /**
     * 选中的时间不超出可选范围（不显示时分时按天比较）
     */
    private void clampSelected() {
        if (!mCanShowPreciseTime) {
            setStartOfDay(mSelectedTime);
        }
        Calendar begin = (Calendar) mBeginTime.clone();
        Calendar end = (Calendar) mEndTime.clone();
        if (!mCanShowPreciseTime) {
            setStartOfDay(begin);
            setStartOfDay(end);
        } else {
            begin.set(Calendar.SECOND, 0);
            begin.set(Calendar.MILLISECOND, 0);
            end.set(Calendar.SECOND, 0);
            end.set(Calendar.MILLISECOND, 0);
        }
        if (mSelectedTime.before(begin)) {
            mSelectedTime.setTimeInMillis(begin.getTimeInMillis());
        } else if (mSelectedTime.after(end)) {
            mSelectedTime.setTimeInMillis(end.getTimeInMillis());
        }
    }

    private static void setStartOfDay(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }

    /**
     * 按可选范围重设每一列的最小、最大值，并显示当前选中的时间
     */
    private void refreshPickers() {
        int year = mSelectedTime.get(Calendar.YEAR);
        int month = mSelectedTime.get(Calendar.MONTH) + 1;
        int day = mSelectedTime.get(Calendar.DAY_OF_MONTH);
        int hour = mSelectedTime.get(Calendar.HOUR_OF_DAY);

        int beginYear = mBeginTime.get(Calendar.YEAR);
        int endYear = mEndTime.get(Calendar.YEAR);
        setRange(mYearPicker, beginYear, endYear, year);

        boolean atBeginYear = year == beginYear;
        boolean atEndYear = year == endYear;
        int minMonth = atBeginYear ? mBeginTime.get(Calendar.MONTH) + 1 : 1;
        int maxMonth = atEndYear ? mEndTime.get(Calendar.MONTH) + 1 : 12;
        setRange(mMonthPicker, minMonth, maxMonth, month);

        boolean atBeginMonth = atBeginYear && month == minMonth;
        boolean atEndMonth = atEndYear && month == maxMonth;
        int minDay = atBeginMonth ? mBeginTime.get(Calendar.DAY_OF_MONTH) : 1;
        int maxDay = atEndMonth ? mEndTime.get(Calendar.DAY_OF_MONTH) : mSelectedTime.getActualMaximum(Calendar.DAY_OF_MONTH);
        setRange(mDayPicker, minDay, maxDay, day);

        boolean atBeginDay = atBeginMonth && day == minDay;
        boolean atEndDay = atEndMonth && day == maxDay;
        int minHour = atBeginDay ? mBeginTime.get(Calendar.HOUR_OF_DAY) : 0;
        int maxHour = atEndDay ? mEndTime.get(Calendar.HOUR_OF_DAY) : 23;
        setRange(mHourPicker, minHour, maxHour, hour);

        int minMinute = atBeginDay && hour == minHour ? mBeginTime.get(Calendar.MINUTE) : 0;
        int maxMinute = atEndDay && hour == maxHour ? mEndTime.get(Calendar.MINUTE) : 59;
        setRange(mMinutePicker, minMinute, maxMinute, mSelectedTime.get(Calendar.MINUTE));

        mTvTitle.setText(new SimpleDateFormat(mCanShowPreciseTime ? FORMAT_DATE_TIME : FORMAT_DATE, Locale.CHINA)
                .format(mSelectedTime.getTime()));
    }

    private static void setRange(NumberPicker picker, int min, int max, int value) {
        //先放宽再收紧，避免新的最小值大于旧的最大值
        picker.setMinValue(0);
        picker.setMaxValue(Math.max(max, 0));
        picker.setMinValue(min);
        picker.setValue(Math.max(min, Math.min(max, value)));
    }

    private long getSelectedTimestamp() {
        Calendar result = (Calendar) mSelectedTime.clone();
        if (mCanShowPreciseTime) {
            result.set(Calendar.SECOND, 0);
            result.set(Calendar.MILLISECOND, 0);
        } else {
            setStartOfDay(result);
        }
        return result.getTimeInMillis();
    }

    /**
     * 打开选择框，定位到给定的时间
     * @param dateStr "yyyy-MM-dd" 或 "yyyy-MM-dd HH:mm"
     */
    public void show(String dateStr) {
        if (mPickerDialog == null) {
            return;
        }
        mSelectedTime.setTimeInMillis(parse(dateStr));
        clampSelected();
        refreshPickers();
        mPickerDialog.show();
    }

    private static long parse(String dateStr) {
        if (dateStr != null) {
            String text = dateStr.trim();
            String[] formats = {FORMAT_DATE_TIME, FORMAT_DATE};
            for (String format : formats) {
                try {
                    SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.CHINA);
                    sdf.setLenient(false);
                    return sdf.parse(text).getTime();
                } catch (ParseException ignored) {
                    //试下一种格式
                }
            }
        }
        return System.currentTimeMillis();
    }

    /**
     * 是否允许点击屏幕外或物理返回键关闭
     */
    public void setCancelable(boolean cancelable) {
        if (mPickerDialog == null) {
            return;
        }
        mPickerDialog.setCancelable(cancelable);
        mPickerDialog.setCanceledOnTouchOutside(cancelable);
    }

    /**
     * 是否显示时和分
     */
    public void setCanShowPreciseTime(boolean canShowPreciseTime) {
        if (mPickerDialog == null) {
            return;
        }
        mCanShowPreciseTime = canShowPreciseTime;
        int visibility = canShowPreciseTime ? View.VISIBLE : View.GONE;
        mHourPicker.setVisibility(visibility);
        mHourUnit.setVisibility(visibility);
        mMinutePicker.setVisibility(visibility);
        mMinuteUnit.setVisibility(visibility);
        clampSelected();
        refreshPickers();
    }

    /**
     * 是否允许循环滚动
     */
    public void setScrollLoop(boolean canLoop) {
        if (mPickerDialog == null) {
            return;
        }
        mYearPicker.setWrapSelectorWheel(canLoop);
        mMonthPicker.setWrapSelectorWheel(canLoop);
        mDayPicker.setWrapSelectorWheel(canLoop);
        mHourPicker.setWrapSelectorWheel(canLoop);
        mMinutePicker.setWrapSelectorWheel(canLoop);
    }

    /**
     * 是否使用弹出动画
     */
    public void setCanShowAnim(boolean canShowAnim) {
        if (mPickerDialog == null || mPickerDialog.getWindow() == null) {
            return;
        }
        mPickerDialog.getWindow().setWindowAnimations(canShowAnim ? R.style.main_menu_animStyle : 0);
    }

    /**
     * 页面销毁时调用，关闭选择框并释放引用
     */
    public void onDestroy() {
        if (mPickerDialog != null) {
            mPickerDialog.dismiss();
            mPickerDialog = null;
        }
        mCallback = null;
        mContext = null;
    }
}
