/*
 * Draws a looping wheel picker of text items, with the selected item at the vertical center and
 * its neighbours drawn smaller and fainter. Touch input moves the offset mMoveLen, and
 * mCurrentSelected steps whenever the drag passes half a row. The index wraps around the list, so
 * the wheel is endless. On finger up or cancel, the offset snaps back to zero and the listener
 * gets the selected text. A tap without a drag instead jumps by the number of rows between the tap
 * and the center.
 */
package com.dalravan.tt.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * 循环滚动的滚轮选择器（如小时、分钟）。setData 设置可选的文字，开始时选中第一项；
 * 上下拖动后停在最近的一项，点中间上方、下方的文字选中上一项、下一项；
 * 每次选中一项（不含 setData 时的默认项）都通过 OnSelectListener 回调选中的文字。
 */
public class CustomTimePicker extends View {

    //可见的行数
    private static final int VISIBLE_ITEMS = 5;

    /**
     * setData keeps the list it is given, not a copy, so every read below sees later changes the
     * caller makes to that list.
     */
    private List<String> mDataList = new ArrayList<>();
    private int mCurrentSelected;
    private Paint mPaint;
    //手指拖动的距离，正数向下
    private float mMoveLen = 0;
    private float mLastDownY;
    private float mDownY;
    private boolean mIsDragging;
    /**
     * A move must pass this system distance from the down point before it counts as a drag rather
     * than a tap.
     */
    private int mTouchSlop;
    private OnSelectListener mSelectListener;

    public CustomTimePicker(Context context) {
        this(context, null);
    }

    public CustomTimePicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomTimePicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setClickable(true);
    }

    /**
     * 设置可选的数据，选中第一项
     */
    public void setData(List<String> datas) {
        // A null list becomes empty, and the draw and touch code below return early on an empty
        // list.
        mDataList = datas == null ? new ArrayList<>() : datas;
        mCurrentSelected = 0;
        mMoveLen = 0;
        invalidate();
    }

    public void setOnSelectListener(OnSelectListener listener) {
        mSelectListener = listener;
    }

    private int dp(float value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics()));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Default size is 80dp by 200dp (five rows of 40dp), used unless the parent imposes a
        // size.
        int width = resolveSize(dp(80), widthMeasureSpec);
        int height = resolveSize(dp(40) * VISIBLE_ITEMS, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    private float itemHeight() {
        // Clamped to at least 1 so the divisions below never divide by zero before layout gives
        // the view a height.
        return Math.max(1f, (float) getHeight() / VISIBLE_ITEMS);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int size = mDataList.size();
        if (size == 0) {
            return;
        }
        float itemHeight = itemHeight();
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        float maxTextSize = itemHeight * 0.6f;
        float minTextSize = itemHeight * 0.4f;
        // half is 3, so offsets -3..3 draw seven rows: the five visible ones plus one just off
        // each edge that scrolls in while dragging.
        int half = VISIBLE_ITEMS / 2 + 1;
        for (int offset = -half; offset <= half; offset++) {
            //数据不足一圈时不重复画
            if (size < VISIBLE_ITEMS + 2 && Math.abs(offset) > size / 2) {
                continue;
            }
            // The double modulo keeps negative offsets in range: with selection 0, offset -2 and
            // 10 items, (-2 % 10 + 10) % 10 = 8.
            int index = ((mCurrentSelected + offset) % size + size) % size;
            float y = centerY + offset * itemHeight + mMoveLen;
            //离中间越远字越小越淡
            float scale = Math.max(0f, 1f - Math.abs(y - centerY) / (centerY + itemHeight));
            mPaint.setTextSize(minTextSize + (maxTextSize - minTextSize) * scale);
            int alpha = (int) (80 + 175 * scale);
            // Only the center row gets the blue color, and only while the drag is under half a
            // row, so the highlight never sits on a row that is about to change.
            mPaint.setColor(offset == 0 && Math.abs(mMoveLen) < itemHeight / 2
                    ? Color.argb(alpha, 0x57, 0x98, 0xF2) : Color.argb(alpha, 0x33, 0x33, 0x33));
            Paint.FontMetrics fm = mPaint.getFontMetrics();
            // Offsets the baseline by the font's half-height so the text is vertically centered on
            // y, whatever the text size.
            float baseline = y - (fm.top + fm.bottom) / 2;
            canvas.drawText(mDataList.get(index), centerX, baseline, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mDataList.isEmpty()) {
            return super.onTouchEvent(event);
        }
        float itemHeight = itemHeight();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = event.getY();
                mLastDownY = event.getY();
                mIsDragging = false;
                if (getParent() != null) {
                    //拖动时不让外层（如ScrollView）抢走事件
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                // Once set, the drag flag stays true until the next down, even if the finger
                // returns near the start.
                if (Math.abs(event.getY() - mDownY) > mTouchSlop) {
                    mIsDragging = true;
                }
                mMoveLen += event.getY() - mLastDownY;
                mLastDownY = event.getY();
                //拖过半行就换成上一项或下一项
                while (mMoveLen > itemHeight / 2) {
                    mCurrentSelected = (mCurrentSelected - 1 + mDataList.size()) % mDataList.size();
                    mMoveLen -= itemHeight;
                }
                while (mMoveLen < -itemHeight / 2) {
                    mCurrentSelected = (mCurrentSelected + 1) % mDataList.size();
                    mMoveLen += itemHeight;
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                if (!mIsDragging) {
                    //点击：中间上方选上一项，下方选下一项
                    float centerY = getHeight() / 2f;
                    // With the center at 100 and a 40px row, a tap at y 20 gives round(-2) = -2,
                    // two items up; a tap on the center row gives 0.
                    int steps = Math.round((event.getY() - centerY) / itemHeight);
                    mCurrentSelected = ((mCurrentSelected + steps) % mDataList.size() + mDataList.size()) % mDataList.size();
                    // Lets click listeners and accessibility see the tap as a normal click.
                    performClick();
                }
                mMoveLen = 0;
                invalidate();
                // The callback fires on every finger up, even when the selection did not change.
                performSelect();
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture keeps whatever item the drag reached and reports it like a
                // finger up.
                mMoveLen = 0;
                invalidate();
                performSelect();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void performSelect() {
        if (mSelectListener != null && !mDataList.isEmpty()) {
            mSelectListener.onSelect(mDataList.get(mCurrentSelected));
        }
    }

    /**
     * 选中一项时的回调
     */
    public interface OnSelectListener {
        void onSelect(String text);
    }
}
