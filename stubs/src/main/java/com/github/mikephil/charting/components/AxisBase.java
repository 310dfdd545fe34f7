// Stand-in for MPAndroidChart's AxisBase (not served by Maven Central): an axis' range (set by
// the app or taken from the data), label step, line/grid switches and label formatter.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.text.DecimalFormat;

public abstract class AxisBase extends ComponentBase {

    private float mGranularity = 1f;
    private boolean mCustomMin;
    private boolean mCustomMax;
    protected float mAxisMinimum = 0f;
    protected float mAxisMaximum = 0f;
    private boolean mDrawAxisLine = true;
    private boolean mDrawGridLines = true;
    private boolean mCenterAxisLabels;
    private IAxisValueFormatter mValueFormatter;

    /**
     * smallest step between two labels
     */
    public void setGranularity(float granularity) {
        mGranularity = granularity;
    }

    public float getGranularity() {
        return mGranularity;
    }

    public void setAxisMinimum(float min) {
        mCustomMin = true;
        mAxisMinimum = min;
    }

    public void setAxisMaximum(float max) {
        mCustomMax = true;
        mAxisMaximum = max;
    }

    public float getAxisMinimum() {
        return mAxisMinimum;
    }

    public float getAxisMaximum() {
        return mAxisMaximum;
    }

    /**
     * Takes the range from the data's min and max, except an end the app has fixed.
     */
    public void calculate(float dataMin, float dataMax) {
        float min = mCustomMin ? mAxisMinimum : dataMin;
        float max = mCustomMax ? mAxisMaximum : dataMax;
        // Only an end the app did not fix moves here (data 5..5 gives 5..6); the library instead
        // widens a zero range by 1 at both ends.
        if (max <= min) {
            // an empty range would divide by zero when drawing
            if (!mCustomMax) max = min + 1f;
            else if (!mCustomMin) min = max - 1f;
        }
        mAxisMinimum = min;
        mAxisMaximum = max;
    }

    public void setDrawAxisLine(boolean enabled) {
        mDrawAxisLine = enabled;
    }

    public boolean isDrawAxisLineEnabled() {
        return mDrawAxisLine;
    }

    public void setDrawGridLines(boolean enabled) {
        mDrawGridLines = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return mDrawGridLines;
    }

    /**
     * true: labels sit midway between two steps (under a bar group) instead of on them
     */
    public void setCenterAxisLabels(boolean enabled) {
        mCenterAxisLabels = enabled;
    }

    public boolean isCenterAxisLabelsEnabled() {
        return mCenterAxisLabels;
    }

    public void setValueFormatter(IAxisValueFormatter formatter) {
        mValueFormatter = formatter;
    }

    /**
     * The app's formatter, or plain numbers with as many decimals as the granularity needs.
     */
    public IAxisValueFormatter getValueFormatter() {
        // The library takes its default decimals from the label step, not from the granularity.
        if (mValueFormatter == null) {
            final DecimalFormat format = new DecimalFormat(mGranularity >= 1f ? "#,##0" : "#,##0.##");
            return (value, axis) -> format.format(value);
        }
        return mValueFormatter;
    }
}
