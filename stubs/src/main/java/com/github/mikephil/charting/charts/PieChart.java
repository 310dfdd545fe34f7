// Stand-in for MPAndroidChart's PieChart (not served by Maven Central): a View that keeps its
// PieData and draws plain slices (share of the sum, from the rotation angle, clockwise) with an
// optional hole, slice labels and values inside or outside on a line; a drag turns it and a tap
// highlights the slice under the finger.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;

import java.util.List;

/**
 * Lays the pie out in the content rect, less any top or bottom legend and the selection shift, and
 * draws slices, hole and texts each frame; touches rotate the pie or toggle a one-slice highlight
 * on tap.
 */
public class PieChart extends Chart<PieData> {

    private boolean mUsePercentValues;
    private boolean mDrawSliceText = true;
    private boolean mDrawHole = true;
    private int mHoleColor = Color.WHITE;
    /** percent of the radius */
    private float mHoleRadius = 50f;
    private int mTransparentCircleColor = Color.WHITE;
    private int mTransparentCircleAlpha = 100;
    /** percent of the radius */
    private float mTransparentCircleRadius = 55f;
    private boolean mDrawCenterText = true;
    private CharSequence mCenterText = "";
    /** dp */
    private float mCenterTextSize = 12f;
    /** degrees, 0 = 3 o'clock, clockwise */
    private float mRotationAngle = 270f;
    private boolean mRotationEnabled = true;
    private int mEntryLabelColor = Color.WHITE;

    private final RectF mCircleBox = new RectF();
    private float mTouchStartAngle;
    private float mTouchDownX, mTouchDownY;
    private boolean mDragging;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * true: values are drawn as percent of the sum instead of as given
     */
    public void setUsePercentValues(boolean enabled) {
        mUsePercentValues = enabled;
        invalidate();
    }

    /**
     * true: each slice shows its entry's label
     */
    public void setDrawSliceText(boolean enabled) {
        mDrawSliceText = enabled;
        invalidate();
    }

    public void setCenterText(CharSequence text) {
        mCenterText = text == null ? "" : text;
        invalidate();
    }

    /**
     * dp
     */
    public void setCenterTextSize(float size) {
        mCenterTextSize = size;
        invalidate();
    }

    public void setDrawCenterText(boolean enabled) {
        mDrawCenterText = enabled;
        invalidate();
    }

    public void setDrawHoleEnabled(boolean enabled) {
        mDrawHole = enabled;
        invalidate();
    }

    public void setHoleColor(int color) {
        mHoleColor = color;
        invalidate();
    }

    /**
     * percent of the radius
     */
    public void setHoleRadius(float percent) {
        mHoleRadius = percent;
        invalidate();
    }

    public void setTransparentCircleColor(int color) {
        mTransparentCircleColor = color;
        invalidate();
    }

    /**
     * 0..255
     */
    public void setTransparentCircleAlpha(int alpha) {
        mTransparentCircleAlpha = alpha;
        invalidate();
    }

    /**
     * percent of the radius
     */
    public void setTransparentCircleRadius(float percent) {
        mTransparentCircleRadius = percent;
        invalidate();
    }

    /**
     * where the first slice starts, degrees clockwise from 3 o'clock
     */
    public void setRotationAngle(float angle) {
        mRotationAngle = normalize(angle);
        invalidate();
    }

    public float getRotationAngle() {
        return mRotationAngle;
    }

    public void setRotationEnabled(boolean enabled) {
        mRotationEnabled = enabled;
    }

    public void setEntryLabelColor(int color) {
        mEntryLabelColor = color;
        invalidate();
    }

    private static float normalize(float angle) {
        float a = angle % 360f;
        return a < 0 ? a + 360f : a;
    }

    @Override
    protected void collectLegendEntries(List<Integer> colors, List<String> labels) {
        PieDataSet set = mData.getDataSet();
        for (int i = 0; i < set.getEntryCount(); i++) {
            colors.add(set.getColor(i));
            labels.add(set.getEntryForIndex(i).getLabel());
        }
    }

    private void layoutCircle() {
        RectF content = computeContentRect();
        float legend = legendHeight();
        // Only a top or bottom legend drawn outside takes room from the pie here; a vertically
        // centred legend overlaps it, whereas the library also reserves width for a legend at the
        // side.
        if (legend > 0) {
            if (getLegend().getVerticalAlignment() == Legend.LegendVerticalAlignment.TOP) content.top += legend;
            else if (getLegend().getVerticalAlignment() == Legend.LegendVerticalAlignment.BOTTOM) content.bottom -= legend;
        }
        float shift = dp(mData.getDataSet().getSelectionShift());
        float radius = Math.max(1f, Math.min(content.width(), content.height()) / 2f - shift);
        float cx = content.centerX();
        float cy = content.centerY();
        mCircleBox.set(cx - radius, cy - radius, cx + radius, cy + radius);
        mViewPortHandler.setChartDimens(getWidth(), getHeight(), content.left, content.top, content.right, content.bottom);
    }

    private boolean isHighlighted(int index) {
        if (mHighlights == null) return false;
        for (Highlight h : mHighlights) {
            if ((int) h.getX() == index) return true;
        }
        return false;
    }

    @Override
    protected void drawData(Canvas canvas) {
        layoutCircle();
        PieDataSet set = mData.getDataSet();
        float sum = mData.getYValueSum();
        if (sum <= 0f) {
            return;
        }
        float radius = mCircleBox.width() / 2f;
        float cx = mCircleBox.centerX();
        float cy = mCircleBox.centerY();
        float phase = mPhaseX * mPhaseY;
        float spaceAngle = set.getSliceSpace() <= 0 ? 0f : (float) Math.toDegrees(dp(set.getSliceSpace()) / radius);
        float shift = dp(set.getSelectionShift());

        // slices
        float angle = mRotationAngle;
        mPaint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < set.getEntryCount(); i++) {
            float sweep = set.getEntryForIndex(i).getY() / sum * 360f * phase;
            if (sweep > 0f) {
                mPaint.setColor(set.getColor(i));
                RectF box = mCircleBox;
                if (set.isHighlightEnabled() && isHighlighted(i)) {
                    box = new RectF(mCircleBox.left - shift, mCircleBox.top - shift, mCircleBox.right + shift, mCircleBox.bottom + shift);
                }
                float drawn = sweep > spaceAngle ? sweep - spaceAngle : sweep;
                canvas.drawArc(box, angle + (sweep - drawn) / 2f, drawn, true, mPaint);
            }
            angle += sweep;
        }

        // hole and the see-through ring around it
        if (mDrawHole) {
            if (mTransparentCircleRadius > mHoleRadius) {
                mPaint.setColor(mTransparentCircleColor);
                mPaint.setAlpha(mTransparentCircleAlpha);
                canvas.drawCircle(cx, cy, radius * mTransparentCircleRadius / 100f, mPaint);
                mPaint.setAlpha(255);
            }
            if (mHoleRadius > 0f) {
                mPaint.setColor(mHoleColor);
                canvas.drawCircle(cx, cy, radius * mHoleRadius / 100f, mPaint);
            }
            // Centre text is drawn only while the hole is enabled; the library's renderer draws it
            // whether or not the hole is on.
            if (mDrawCenterText && mCenterText.length() > 0) {
                mTextPaint.setColor(Color.BLACK);
                mTextPaint.setTextSize(dp(mCenterTextSize));
                mTextPaint.setTextAlign(Paint.Align.CENTER);
                // The text is flattened with toString and drawn as one line, so spans and line
                // breaks are lost; the library lays the centre text out with a StaticLayout inside
                // the hole.
                canvas.drawText(mCenterText.toString(), cx, cy - (mTextPaint.ascent() + mTextPaint.descent()) / 2f, mTextPaint);
            }
        }

        drawTexts(canvas, set, sum, radius, cx, cy, phase);
    }

    private void drawTexts(Canvas canvas, PieDataSet set, float sum, float radius, float cx, float cy, float phase) {
        boolean labelOutside = set.getXValuePosition() == PieDataSet.ValuePosition.OUTSIDE_SLICE;
        boolean valueOutside = set.getYValuePosition() == PieDataSet.ValuePosition.OUTSIDE_SLICE;
        float innerRadius = mDrawHole ? radius * mHoleRadius / 100f : 0f;
        float insideAt = innerRadius + (radius - innerRadius) / 2f;
        float angle = mRotationAngle;
        for (int i = 0; i < set.getEntryCount(); i++) {
            PieEntry entry = set.getEntryForIndex(i);
            float sweep = entry.getY() / sum * 360f * phase;
            double mid = Math.toRadians(angle + sweep / 2f);
            angle += sweep;
            String label = mDrawSliceText ? entry.getLabel() : null;
            String value = null;
            if (set.isDrawValuesEnabled()) {
                float shown = mUsePercentValues ? entry.getY() / sum * 100f : entry.getY();
                value = set.getValueFormatter().getFormattedValue(shown, entry, 0, mViewPortHandler);
            }
            if (label == null && value == null) continue;
            float cos = (float) Math.cos(mid);
            float sin = (float) Math.sin(mid);

            // Entry labels use the set's value text size here; the library sizes entry labels on
            // their own through setEntryLabelTextSize.
            mTextPaint.setTextSize(dp(set.getValueTextSize()));
            if (labelOutside || valueOutside) {
                // line from inside the slice out past its edge, then sideways
                float startR = radius * set.getValueLinePart1OffsetPercentage() / 100f;
                float bendR = radius * (1f + set.getValueLinePart1Length() * 0.25f);
                float part2 = radius * set.getValueLinePart2Length() * 0.25f;
                if (set.isValueLineVariableLength()) part2 *= Math.abs(cos);
                float x0 = cx + startR * cos, y0 = cy + startR * sin;
                float x1 = cx + bendR * cos, y1 = cy + bendR * sin;
                float x2 = x1 + (cos >= 0 ? part2 : -part2);
                mPaint.setColor(set.getValueLineColor());
                mPaint.setStrokeWidth(dp(1f));
                canvas.drawLine(x0, y0, x1, y1, mPaint);
                canvas.drawLine(x1, y1, x2, y1, mPaint);
                mTextPaint.setTextAlign(cos >= 0 ? Paint.Align.LEFT : Paint.Align.RIGHT);
                float tx = x2 + (cos >= 0 ? dp(2) : -dp(2));
                float line = mTextPaint.getFontSpacing();
                float ty = y1;
                if (labelOutside && label != null) {
                    mTextPaint.setColor(mEntryLabelColor);
                    canvas.drawText(label, tx, ty, mTextPaint);
                    ty += line;
                }
                if (valueOutside && value != null) {
                    mTextPaint.setColor(set.getValueTextColor());
                    canvas.drawText(value, tx, ty, mTextPaint);
                }
            }
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            float ix = cx + insideAt * cos;
            float iy = cy + insideAt * sin;
            if (!labelOutside && label != null) {
                mTextPaint.setColor(mEntryLabelColor);
                canvas.drawText(label, ix, iy, mTextPaint);
                iy += mTextPaint.getFontSpacing();
            }
            if (!valueOutside && value != null) {
                mTextPaint.setColor(set.getValueTextColor());
                canvas.drawText(value, ix, iy, mTextPaint);
            }
        }
    }

    /**
     * Angle of a point, degrees clockwise from 3 o'clock, around the pie's centre.
     */
    private float angleOf(float x, float y) {
        return normalize((float) Math.toDegrees(Math.atan2(y - mCircleBox.centerY(), x - mCircleBox.centerX())));
    }

    /**
     * Index of the slice under (x, y), or -1.
     */
    private int sliceAt(float x, float y) {
        if (mData == null) return -1;
        float dx = x - mCircleBox.centerX();
        float dy = y - mCircleBox.centerY();
        float r = mCircleBox.width() / 2f;
        if (dx * dx + dy * dy > r * r) return -1;
        if (mDrawHole && dx * dx + dy * dy < (r * mHoleRadius / 100f) * (r * mHoleRadius / 100f)) return -1;
        float sum = mData.getYValueSum();
        if (sum <= 0f) return -1;
        float rel = normalize(angleOf(x, y) - mRotationAngle);
        float acc = 0f;
        PieDataSet set = mData.getDataSet();
        for (int i = 0; i < set.getEntryCount(); i++) {
            acc += set.getEntryForIndex(i).getY() / sum * 360f;
            if (rel < acc) return i;
        }
        return -1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mData == null || !isEnabled()) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mTouchDownX = event.getX();
                mTouchDownY = event.getY();
                mTouchStartAngle = angleOf(event.getX(), event.getY()) - mRotationAngle;
                mDragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (!mDragging && Math.hypot(event.getX() - mTouchDownX, event.getY() - mTouchDownY) > slop) {
                    mDragging = true;
                }
                // The pie turns only while the finger moves and stops on release; the library
                // keeps it spinning after a fling, slowed by the drag deceleration friction
                // coefficient, which nothing in this stub reads.
                if (mDragging && mRotationEnabled) {
                    setRotationAngle(angleOf(event.getX(), event.getY()) - mTouchStartAngle);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!mDragging && isHighlightPerTapEnabled()) {
                    int index = sliceAt(event.getX(), event.getY());
                    if (index < 0 || isHighlighted(index)) {
                        highlightValues(null);
                    } else {
                        highlightValues(new Highlight[]{new Highlight(index, 0)});
                    }
                }
                if (!mDragging) {
                    performClick();
                }
                mDragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                return true;
            default:
                return true;
        }
    }
}
