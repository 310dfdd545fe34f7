// Stand-in for MPAndroidChart's BarChart (not served by Maven Central): a View that keeps its
// BarData and draws plain bars (one colour per series, centred on each entry's x) over a left
// and right y axis and an x axis with labels from their formatters; a tap highlights a bar, a
// drag pans and a pinch (or double tap) zooms when enabled.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

public class BarChart extends Chart<BarData> {

    /**
     * Each y axis here always gets six labels, evenly spaced from the axis minimum to its maximum.
     * MPAndroidChart also defaults to six labels, but it rounds the step to a readable interval.
     */
    private static final int Y_LABEL_COUNT = 6;

    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);

    /**
     * The grid background is on by default here, while MPAndroidChart's charts start with it off.
     */
    private boolean mDrawGridBackground = true;
    private boolean mDrawBarShadow;
    /**
     * This flag is on by default here and highlights one bar per series at the tapped group. In
     * MPAndroidChart it starts off and selects the whole stack of a stacked bar instead of one
     * segment.
     */
    private boolean mHighlightFullBar = true;
    private boolean mDoubleTapToZoom = true;
    private boolean mDragEnabled = true;
    private boolean mScaleXEnabled = true;
    private boolean mScaleYEnabled = true;
    private boolean mDrawBorders;

    /** zoom (>= 1) and pan (px) of the data area */
    private float mZoomX = 1f, mZoomY = 1f, mPanX, mPanY;
    private final RectF mContent = new RectF();
    private final GestureDetector mGestures;
    private final ScaleGestureDetector mScaleGestures;

    public BarChart(Context context) {
        this(context, null);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (isHighlightPerTapEnabled()) {
                    highlightAt(e.getX(), e.getY());
                }
                performClick();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (mDoubleTapToZoom) {
                    zoomBy(mScaleXEnabled ? 1.4f : 1f, mScaleYEnabled ? 1.4f : 1f, e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (mDragEnabled) {
                    mPanX -= dx;
                    mPanY -= dy;
                    clampPan();
                    invalidate();
                }
                return true;
            }
        });
        mScaleGestures = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float f = detector.getScaleFactor();
                zoomBy(mScaleXEnabled ? f : 1f, mScaleYEnabled ? f : 1f, detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    /**
     * true: the data area gets a light grey fill
     */
    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
        invalidate();
    }

    /**
     * true: each bar gets a grey shadow up to the top of the axis
     */
    public void setDrawBarShadow(boolean enabled) {
        mDrawBarShadow = enabled;
        invalidate();
    }

    /**
     * true: a tap highlights every series' bar at that group; false: only the bar tapped
     */
    public void setHighlightFullBarEnabled(boolean enabled) {
        mHighlightFullBar = enabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        mDoubleTapToZoom = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    public void setScaleXEnabled(boolean enabled) {
        mScaleXEnabled = enabled;
    }

    public void setScaleYEnabled(boolean enabled) {
        mScaleYEnabled = enabled;
    }

    /**
     * both directions at once
     */
    public void setScaleEnabled(boolean enabled) {
        mScaleXEnabled = enabled;
        mScaleYEnabled = enabled;
    }

    public void setDrawBorders(boolean enabled) {
        mDrawBorders = enabled;
        invalidate();
    }

    private void zoomBy(float fx, float fy, float focusX, float focusY) {
        // Zoom is held between 1x and 20x on each axis. MPAndroidChart's default maximum scale
        // sets no such upper cap.
        float newX = Math.max(1f, Math.min(20f, mZoomX * fx));
        float newY = Math.max(1f, Math.min(20f, mZoomY * fy));
        // keep the point under the focus where it is
        mPanX = focusX - mContent.left - (focusX - mContent.left - mPanX) * (newX / mZoomX);
        mPanY = focusY - mContent.bottom - (focusY - mContent.bottom - mPanY) * (newY / mZoomY);
        mZoomX = newX;
        mZoomY = newY;
        clampPan();
        invalidate();
    }

    private void clampPan() {
        float maxX = mContent.width() * (mZoomX - 1f);
        float maxY = mContent.height() * (mZoomY - 1f);
        mPanX = Math.max(-maxX, Math.min(0f, mPanX));
        mPanY = Math.max(0f, Math.min(maxY, mPanY));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mData == null || !isEnabled()) {
            return super.onTouchEvent(event);
        }
        mScaleGestures.onTouchEvent(event);
        mGestures.onTouchEvent(event);
        return true;
    }

    @Override
    protected void collectLegendEntries(List<Integer> colors, List<String> labels) {
        for (IBarDataSet set : mData.getDataSets()) {
            colors.add(set.getColor());
            labels.add(set.getLabel());
        }
    }

    private float toPxX(float x) {
        float range = mXAxis.getAxisMaximum() - mXAxis.getAxisMinimum();
        return mContent.left + mPanX + (x - mXAxis.getAxisMinimum()) / range * mContent.width() * mZoomX;
    }

    private float toPxY(YAxis axis, float y) {
        float range = axis.getAxisMaximum() - axis.getAxisMinimum();
        return mContent.bottom + mPanY - (y - axis.getAxisMinimum()) / range * mContent.height() * mZoomY;
    }

    private float yLabelWidth(YAxis axis) {
        if (!axis.isEnabled()) return 0f;
        mTextPaint.setTextSize(dp(axis.getTextSize()));
        float width = 0f;
        float step = (axis.getAxisMaximum() - axis.getAxisMinimum()) / (Y_LABEL_COUNT - 1);
        for (int i = 0; i < Y_LABEL_COUNT; i++) {
            String text = axis.getValueFormatter().getFormattedValue(axis.getAxisMinimum() + i * step, axis);
            width = Math.max(width, mTextPaint.measureText(text == null ? "" : text));
        }
        return width > 0 ? width + dp(axis.getXOffset()) : 0f;
    }

    private void layoutContent() {
        // axis ranges: the bars' edges on x, zero and the tallest bar on y
        float half = mData.getBarWidth() / 2f;
        mXAxis.calculate(mData.getXMin() - half, mData.getXMax() + half);
        float yMin = Math.min(0f, mData.getYMin());
        float yMax = Math.max(0f, mData.getYMax());
        mAxisLeft.calculate(yMin, yMax);
        mAxisRight.calculate(yMin, yMax);

        RectF content = computeContentRect();
        float legend = legendHeight();
        if (legend > 0) {
            if (getLegend().getVerticalAlignment() == Legend.LegendVerticalAlignment.TOP) content.top += legend;
            else if (getLegend().getVerticalAlignment() == Legend.LegendVerticalAlignment.BOTTOM) content.bottom -= legend;
        }
        content.left += yLabelWidth(mAxisLeft);
        content.right -= yLabelWidth(mAxisRight);
        if (mXAxis.isEnabled()) {
            mTextPaint.setTextSize(dp(mXAxis.getTextSize()));
            float h = mTextPaint.getFontSpacing() + dp(mXAxis.getYOffset());
            if (mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM) content.bottom -= h;
            else content.top += h;
        }
        // labels of a half-visible top or bottom row need some room
        content.top += dp(4);
        mContent.set(content);
        mViewPortHandler.setChartDimens(getWidth(), getHeight(), content.left, content.top, content.right, content.bottom);
        clampPan();
    }

    @Override
    protected void drawData(Canvas canvas) {
        layoutContent();
        if (mDrawGridBackground) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(mContent, mPaint);
        }
        drawYAxis(canvas, mAxisLeft, true);
        drawYAxis(canvas, mAxisRight, false);

        canvas.save();
        canvas.clipRect(mContent);
        drawBars(canvas);
        canvas.restore();

        drawXAxis(canvas);
        if (mDrawBorders) {
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(dp(1));
            mPaint.setColor(Color.BLACK);
            canvas.drawRect(mContent, mPaint);
            mPaint.setStyle(Paint.Style.FILL);
        }
    }

    private boolean isHighlighted(int dataSetIndex, int entryIndex) {
        if (mHighlights == null) return false;
        for (Highlight h : mHighlights) {
            if (h.getDataSetIndex() == dataSetIndex && (int) h.getX() == entryIndex) return true;
        }
        return false;
    }

    private void drawBars(Canvas canvas) {
        List<IBarDataSet> sets = mData.getDataSets();
        float half = mData.getBarWidth() / 2f;
        // Every series is scaled against the left axis, and so is the bar base. MPAndroidChart
        // draws each data set against the axis its dependency names, so right-axis series would
        // land differently there.
        float base = toPxY(mAxisLeft, Math.max(mAxisLeft.getAxisMinimum(), 0f));
        mPaint.setStyle(Paint.Style.FILL);
        for (int s = 0; s < sets.size(); s++) {
            IBarDataSet set = sets.get(s);
            // animation along x shows the first share of the bars
            int shown = (int) Math.ceil(set.getEntryCount() * mPhaseX);
            for (int i = 0; i < shown; i++) {
                BarEntry e = set.getEntryForIndex(i);
                float left = toPxX(e.getX() - half);
                float right = toPxX(e.getX() + half);
                if (mDrawBarShadow) {
                    mPaint.setColor(Color.rgb(215, 215, 215));
                    canvas.drawRect(left, mContent.top, right, base, mPaint);
                }
                float top = toPxY(mAxisLeft, e.getY() * mPhaseY);
                mPaint.setColor(set.getColor(i));
                canvas.drawRect(left, Math.min(top, base), right, Math.max(top, base), mPaint);
                if (set.isHighlightEnabled() && isHighlighted(s, i)) {
                    // A highlighted bar gets a fixed translucent black overlay here.
                    // MPAndroidChart instead uses the data set's own highlight colour and alpha,
                    // which default to light orange with alpha 120.
                    mPaint.setColor(Color.argb(120, 0, 0, 0));
                    canvas.drawRect(left, Math.min(top, base), right, Math.max(top, base), mPaint);
                }
                if (set.isDrawValuesEnabled()) {
                    String text = set.getValueFormatter().getFormattedValue(e.getY(), e, s, mViewPortHandler);
                    mTextPaint.setColor(set.getValueTextColor());
                    mTextPaint.setTextSize(dp(set.getValueTextSize()));
                    mTextPaint.setTextAlign(Paint.Align.CENTER);
                    float ty = e.getY() >= 0 ? Math.min(top, base) - dp(3) : Math.max(top, base) + mTextPaint.getTextSize();
                    canvas.drawText(text == null ? "" : text, (left + right) / 2f, ty, mTextPaint);
                }
            }
        }
    }

    private void drawYAxis(Canvas canvas, YAxis axis, boolean left) {
        if (!axis.isEnabled()) return;
        float step = (axis.getAxisMaximum() - axis.getAxisMinimum()) / (Y_LABEL_COUNT - 1);
        mTextPaint.setColor(axis.getTextColor());
        mTextPaint.setTextSize(dp(axis.getTextSize()));
        mTextPaint.setTextAlign(left ? Paint.Align.RIGHT : Paint.Align.LEFT);
        mPaint.setStrokeWidth(dp(0.5f));
        for (int i = 0; i < Y_LABEL_COUNT; i++) {
            float value = axis.getAxisMinimum() + i * step;
            float y = toPxY(axis, value);
            if (y < mContent.top - 1 || y > mContent.bottom + 1) continue;
            if (axis.isDrawGridLinesEnabled()) {
                mPaint.setColor(Color.rgb(200, 200, 200));
                canvas.drawLine(mContent.left, y, mContent.right, y, mPaint);
            }
            String text = axis.getValueFormatter().getFormattedValue(value, axis);
            float x = left ? mContent.left - dp(axis.getXOffset()) : mContent.right + dp(axis.getXOffset());
            canvas.drawText(text == null ? "" : text, x, y - (mTextPaint.ascent() + mTextPaint.descent()) / 2f, mTextPaint);
        }
        if (axis.isDrawAxisLineEnabled()) {
            mPaint.setColor(Color.GRAY);
            mPaint.setStrokeWidth(dp(1));
            float x = left ? mContent.left : mContent.right;
            canvas.drawLine(x, mContent.top, x, mContent.bottom, mPaint);
        }
    }

    private void drawXAxis(Canvas canvas) {
        if (!mXAxis.isEnabled()) return;
        boolean bottom = mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        float lineY = bottom ? mContent.bottom : mContent.top;
        float step = mXAxis.getGranularity() > 0 ? mXAxis.getGranularity() : 1f;
        float min = mXAxis.getAxisMinimum();
        float max = mXAxis.getAxisMaximum();
        // keep the labels from crowding: at most one per 40dp
        while ((max - min) / step * dp(40) > mContent.width() * mZoomX && step < (max - min)) {
            step *= 2f;
        }
        mTextPaint.setColor(mXAxis.getTextColor());
        mTextPaint.setTextSize(dp(mXAxis.getTextSize()));
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        float offset = mXAxis.isCenterAxisLabelsEnabled() ? step / 2f : 0f;
        float first = (float) Math.ceil(min / step) * step;
        for (float v = first; v <= max + 0.0001f; v += step) {
            float labelValue = v + offset;
            if (mXAxis.isCenterAxisLabelsEnabled() && labelValue > max) break;
            float gx = toPxX(v);
            if (mXAxis.isDrawGridLinesEnabled() && gx >= mContent.left && gx <= mContent.right) {
                mPaint.setColor(Color.rgb(200, 200, 200));
                mPaint.setStrokeWidth(dp(0.5f));
                canvas.drawLine(gx, mContent.top, gx, mContent.bottom, mPaint);
            }
            float x = toPxX(labelValue);
            if (x < mContent.left - 1 || x > mContent.right + 1) continue;
            String text = mXAxis.getValueFormatter().getFormattedValue(labelValue, mXAxis);
            float y = bottom ? lineY + dp(mXAxis.getYOffset()) - mTextPaint.ascent() : lineY - dp(mXAxis.getYOffset()) - mTextPaint.descent();
            canvas.drawText(text == null ? "" : text, x, y, mTextPaint);
        }
        if (mXAxis.isDrawAxisLineEnabled()) {
            mPaint.setColor(Color.GRAY);
            mPaint.setStrokeWidth(dp(1));
            canvas.drawLine(mContent.left, lineY, mContent.right, lineY, mPaint);
        }
    }

    private void highlightAt(float px, float py) {
        if (mData == null || !mContent.contains(px, py)) {
            highlightValues(null);
            return;
        }
        float half = mData.getBarWidth() / 2f;
        List<IBarDataSet> sets = mData.getDataSets();
        for (int s = 0; s < sets.size(); s++) {
            IBarDataSet set = sets.get(s);
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                if (px >= toPxX(e.getX() - half) && px <= toPxX(e.getX() + half)) {
                    if (isHighlighted(s, i)) {
                        highlightValues(null);
                    } else if (mHighlightFullBar) {
                        Highlight[] all = new Highlight[sets.size()];
                        // Each highlight's x holds the entry's index, the value isHighlighted
                        // compares with. MPAndroidChart's highlights carry the entry's x value
                        // instead.
                        for (int k = 0; k < sets.size(); k++) all[k] = new Highlight(i, k);
                        highlightValues(all);
                    } else {
                        highlightValues(new Highlight[]{new Highlight(i, s)});
                    }
                    return;
                }
            }
        }
        highlightValues(null);
    }
}
