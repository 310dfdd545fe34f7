// Stand-in for MPAndroidChart's Chart base view (not served by Maven Central): keeps the chart
// data, its description and legend, runs the grow-in animation (one at a time), and draws
// "no data" text until data is set; subclasses draw the data itself.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

/**
 * Keeps the chart's data, description, legend and grow-in phases; onDraw shows the no-data text or
 * else calls the subclass's drawData, then draws a single-row or single-column legend and the
 * description, all on the view's own canvas.
 */
public abstract class Chart<T extends ChartData<? extends IDataSet<? extends Entry>>> extends View {

    protected T mData;
    private Description mDescription = new Description();
    private final Legend mLegend = new Legend();
    protected final ViewPortHandler mViewPortHandler = new ViewPortHandler();
    /** extra space around the chart, in dp */
    private float mExtraLeft, mExtraTop, mExtraRight, mExtraBottom;
    private float mDragDecelerationFrictionCoef = 0.9f;
    private boolean mHighlightPerTapEnabled = true;
    protected Highlight[] mHighlights;
    /** animation progress (0..1) along x and y */
    protected float mPhaseX = 1f;
    protected float mPhaseY = 1f;
    private ValueAnimator mAnimator;
    protected final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Chart(Context context) {
        this(context, null);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    protected float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setData(T data) {
        mData = data;
        mHighlights = null;
        invalidate();
    }

    public T getData() {
        return mData;
    }

    public Description getDescription() {
        return mDescription;
    }

    public void setDescription(Description description) {
        mDescription = description;
        invalidate();
    }

    public Legend getLegend() {
        return mLegend;
    }

    /**
     * extra space (dp) kept free around the chart
     */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        mExtraLeft = left;
        mExtraTop = top;
        mExtraRight = right;
        mExtraBottom = bottom;
        invalidate();
    }

    /**
     * how fast a fling slows down: 0 stops at once, close to 1 keeps going
     */
    public void setDragDecelerationFrictionCoef(float coef) {
        mDragDecelerationFrictionCoef = Math.max(0f, Math.min(0.999f, coef));
    }

    public float getDragDecelerationFrictionCoef() {
        return mDragDecelerationFrictionCoef;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        mHighlightPerTapEnabled = enabled;
    }

    public boolean isHighlightPerTapEnabled() {
        return mHighlightPerTapEnabled;
    }

    /**
     * Highlights these entries; null or empty clears every highlight.
     */
    public void highlightValues(Highlight[] highs) {
        mHighlights = highs == null || highs.length == 0 ? null : highs;
        invalidate();
    }

    public void animateX(int durationMillis) {
        animateX(durationMillis, Easing.EasingOption.Linear);
    }

    /**
     * Grows the chart in along x; replaces any animation still running.
     */
    public void animateX(int durationMillis, Easing.EasingOption easing) {
        startAnimation(durationMillis, easing, true);
    }

    /**
     * Grows the chart in along y; replaces any animation still running.
     */
    public void animateY(int durationMillis, Easing.EasingOption easing) {
        startAnimation(durationMillis, easing, false);
    }

    /**
     * One animator serves both axes, so animateY cancels a running animateX and sets the x phase
     * back to 1; the library's ChartAnimator runs x and y animations independently, and starting
     * one leaves the other running.
     */
    private void startAnimation(int durationMillis, Easing.EasingOption easing, final boolean alongX) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mPhaseX = alongX ? 0f : 1f;
        mPhaseY = alongX ? 1f : 0f;
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.setInterpolator(easing);
        animator.addUpdateListener(a -> {
            float phase = (Float) a.getAnimatedValue();
            if (alongX) mPhaseX = phase;
            else mPhaseY = phase;
            invalidate();
        });
        mAnimator = animator;
        animator.start();
    }

    /**
     * The area left for the data: the view minus padding and extra offsets.
     */
    protected RectF computeContentRect() {
        RectF rect = new RectF(getPaddingLeft() + dp(mExtraLeft), getPaddingTop() + dp(mExtraTop),
                getWidth() - getPaddingRight() - dp(mExtraRight), getHeight() - getPaddingBottom() - dp(mExtraBottom));
        if (rect.width() < 1 || rect.height() < 1) {
            rect.set(0, 0, getWidth(), getHeight());
        }
        return rect;
    }

    /**
     * Colour keys and labels for the legend, in order.
     */
    protected abstract void collectLegendEntries(List<Integer> colors, List<String> labels);

    /**
     * Height the legend takes (0 when hidden or drawn inside).
     */
    protected float legendHeight() {
        if (!mLegend.isEnabled() || mLegend.isDrawInsideEnabled() || mData == null) {
            return 0f;
        }
        return Math.max(dp(mLegend.getFormSize()), dp(mLegend.getTextSize())) + dp(mLegend.getYOffset()) * 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The no-data text also shows for data that has no entries; the library's Chart checks
        // only for null data, so empty data skips this text there.
        if (mData == null || mData.getEntryCount() == 0) {
            mTextPaint.setColor(Color.rgb(247, 189, 51));
            mTextPaint.setTextSize(dp(12));
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("No chart data available.", getWidth() / 2f, getHeight() / 2f, mTextPaint);
            return;
        }
        drawData(canvas);
        drawLegend(canvas);
        drawDescription(canvas);
    }

    protected abstract void drawData(Canvas canvas);

    private void drawDescription(Canvas canvas) {
        if (mDescription == null || !mDescription.isEnabled() || mDescription.getText().isEmpty()) {
            return;
        }
        mTextPaint.setColor(mDescription.getTextColor());
        mTextPaint.setTextSize(dp(mDescription.getTextSize()));
        mTextPaint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(mDescription.getText(), getWidth() - getPaddingRight() - dp(mDescription.getXOffset()),
                getHeight() - getPaddingBottom() - dp(mDescription.getYOffset()), mTextPaint);
    }

    private void drawLegend(Canvas canvas) {
        if (!mLegend.isEnabled()) {
            return;
        }
        java.util.ArrayList<Integer> colors = new java.util.ArrayList<>();
        java.util.ArrayList<String> labels = new java.util.ArrayList<>();
        collectLegendEntries(colors, labels);
        if (labels.isEmpty()) {
            return;
        }
        float form = dp(mLegend.getFormSize());
        float formToText = dp(mLegend.getFormToTextSpace());
        float entrySpace = dp(mLegend.getXEntrySpace());
        mTextPaint.setColor(mLegend.getTextColor());
        mTextPaint.setTextSize(dp(mLegend.getTextSize()));
        mTextPaint.setTextAlign(Paint.Align.LEFT);
        float lineHeight = Math.max(form, mTextPaint.getTextSize());
        boolean horizontal = mLegend.getOrientation() == Legend.LegendOrientation.HORIZONTAL;

        float totalWidth = 0f;
        float maxWidth = 0f;
        for (String label : labels) {
            float w = form + formToText + mTextPaint.measureText(label == null ? "" : label);
            totalWidth += w + entrySpace;
            maxWidth = Math.max(maxWidth, w);
        }
        totalWidth -= entrySpace;
        float blockWidth = horizontal ? totalWidth : maxWidth;
        float blockHeight = horizontal ? lineHeight : lineHeight * labels.size() + entrySpace * (labels.size() - 1);

        float x;
        switch (mLegend.getHorizontalAlignment()) {
            case CENTER:
                x = (getWidth() - blockWidth) / 2f + dp(mLegend.getXOffset());
                break;
            case RIGHT:
                x = getWidth() - getPaddingRight() - blockWidth - dp(mLegend.getXOffset());
                break;
            case LEFT:
            default:
                x = getPaddingLeft() + dp(mLegend.getXOffset());
                break;
        }
        float y;
        switch (mLegend.getVerticalAlignment()) {
            case TOP:
                y = getPaddingTop() + dp(mLegend.getYOffset());
                break;
            case CENTER:
                y = (getHeight() - blockHeight) / 2f;
                break;
            case BOTTOM:
            default:
                y = getHeight() - getPaddingBottom() - blockHeight - dp(mLegend.getYOffset());
                break;
        }
        for (int i = 0; i < labels.size(); i++) {
            String label = labels.get(i) == null ? "" : labels.get(i);
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(colors.get(i));
            float cy = y + lineHeight / 2f;
            switch (mLegend.getForm()) {
                case CIRCLE:
                    canvas.drawCircle(x + form / 2f, cy, form / 2f, mPaint);
                    break;
                case LINE:
                    mPaint.setStrokeWidth(dp(1.5f));
                    canvas.drawLine(x, cy, x + form, cy, mPaint);
                    break;
                case SQUARE:
                    canvas.drawRect(x, cy - form / 2f, x + form, cy + form / 2f, mPaint);
                    break;
                case EMPTY:
                case NONE:
                default:
                    break;
            }
            float textX = x + form + formToText;
            canvas.drawText(label, textX, cy - (mTextPaint.ascent() + mTextPaint.descent()) / 2f, mTextPaint);
            if (horizontal) {
                x = textX + mTextPaint.measureText(label) + entrySpace;
            } else {
                y += lineHeight + entrySpace;
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
            mPhaseX = 1f;
            mPhaseY = 1f;
        }
        super.onDetachedFromWindow();
    }
}
