/*
 * Draws a pie chart on a Canvas from two parallel arrays, values and titles, which can be replaced
 * at any time; each setter asks for a redraw, and onDraw recomputes every slice from the current
 * arrays and view size. Slices start at twelve o'clock and run clockwise, each with a two-segment
 * leader line and a label in the slice's colour.
 */
package com.dalravan.tt.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.util.Locale;

/**
 * 用Canvas画的饼图：setData 设置每一块的数值，setDataTitle 设置与数值按下标对应的名称。
 * 每一块按数值占总数的比例画扇形，扇形外侧用折线标出“名称 百分比”。
 */
public class MyPieChartView extends View {

    //扇形颜色，块数多于颜色数时循环使用
    private static final int[] COLORS = {
            0xFF5798F2, 0xFFFBB48E, 0xFF6DD3A8, 0xFFF56C6C, 0xFFB38BF2,
            0xFFFFD166, 0xFF4FC3F7, 0xFFA1887F, 0xFF90A4AE, 0xFFFF8A65};

    /**
     * Empty by default, so nothing is drawn until setData brings at least one positive value; the
     * caller's array reference is kept as given, so later edits to it show at the next draw.
     */
    private double[] mData = new double[0];
    private String[] mDataTitle = new String[0];

    private Paint mArcPaint;
    private Paint mLinePaint;
    private Paint mTextPaint;
    private RectF mArcRect = new RectF();

    public MyPieChartView(Context context) {
        this(context, null);
    }

    public MyPieChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyPieChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mArcPaint.setStyle(Paint.Style.FILL);
        mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setStrokeWidth(dp(1));
        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setColor(Color.parseColor("#333333"));
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
    }

    /**
     * Converts dp to pixels with the current display density; used for the line width, the leader
     * lengths and the label gap.
     */
    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * 每一块的数值，负数按0计
     */
    public void setData(double[] data) {
        // A null array becomes an empty one so onDraw can loop over it without a null check.
        mData = data == null ? new double[0] : data;
        invalidate();
    }

    /**
     * 每一块的名称，与 setData 的数值按下标对应
     */
    public void setDataTitle(String[] dataTitle) {
        // Titles shorter than the data leave the extra slices without a name.
        mDataTitle = dataTitle == null ? new String[0] : dataTitle;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        double total = 0;
        for (double value : mData) {
            total += Math.max(0, value);
        }
        // With no values, or only zero and negative ones, nothing is drawn, which also keeps the
        // divisions by total below from dividing by zero.
        if (total <= 0) {
            return;
        }
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float centerX = getPaddingLeft() + width / 2f;
        float centerY = getPaddingTop() + height / 2f;
        //留出外侧标注的位置
        float radius = Math.min(width, height) / 2f * 0.6f;
        // The radius is 60% of half the smaller content side: a 400 by 300 content area gives 90
        // px, leaving 60 px above and below for leaders and labels.
        mArcRect.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);

        // -90 degrees points straight up, and Canvas angles grow clockwise, so the slices follow
        // one another clockwise from the top.
        float startAngle = -90f;
        for (int i = 0; i < mData.length; i++) {
            // Values {1, 3} give total 4 and sweeps of 90 and 270 degrees; a negative value gets a
            // zero sweep but still a colour, a leader and a 0.0% label.
            float sweepAngle = (float) (Math.max(0, mData[i]) / total * 360f);
            int color = COLORS[i % COLORS.length];
            mArcPaint.setColor(color);
            canvas.drawArc(mArcRect, startAngle, sweepAngle, true, mArcPaint);

            //扇形中线方向画折线和文字
            double middle = Math.toRadians(startAngle + sweepAngle / 2f);
            float cos = (float) Math.cos(middle);
            float sin = (float) Math.sin(middle);
            float x1 = centerX + radius * cos;
            float y1 = centerY + radius * sin;
            float x2 = centerX + (radius + dp(12)) * cos;
            float y2 = centerY + (radius + dp(12)) * sin;
            // The leader leaves the rim along the slice's middle, runs 12 dp outward, then 12 dp
            // sideways, to the right for slices on the right half (cos >= 0) and to the left
            // otherwise.
            float x3 = x2 + (cos >= 0 ? dp(12) : -dp(12));
            mLinePaint.setColor(color);
            canvas.drawLine(x1, y1, x2, y2, mLinePaint);
            canvas.drawLine(x2, y2, x3, y2, mLinePaint);

            String title = i < mDataTitle.length ? mDataTitle[i] : "";
            // trim removes the leading space when the slice has no title, leaving only the
            // percent, such as 25.0%.
            String label = String.format(Locale.CHINA, "%s %.1f%%", title, Math.max(0, mData[i]) / total * 100).trim();
            mTextPaint.setTextAlign(cos >= 0 ? Paint.Align.LEFT : Paint.Align.RIGHT);
            Paint.FontMetrics fm = mTextPaint.getFontMetrics();
            // Moving the baseline down by half of ascent plus descent puts the middle of the text
            // on the horizontal leader.
            float baseline = y2 - (fm.ascent + fm.descent) / 2f;
            // The text is anchored at the end nearest the leader and starts 2 dp past it, so it
            // always extends away from the pie.
            canvas.drawText(label, x3 + (cos >= 0 ? dp(2) : -dp(2)), baseline, mTextPaint);

            startAngle += sweepAngle;
        }
    }
}
