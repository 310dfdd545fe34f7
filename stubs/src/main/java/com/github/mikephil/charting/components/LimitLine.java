// Stand-in for MPAndroidChart's LimitLine (not served by Maven Central): a labelled line across
// the chart at one axis value.
package com.github.mikephil.charting.components;

public class LimitLine {

    private final float mLimit;
    private final String mLabel;

    public LimitLine(float limit, String label) {
        this.mLimit = limit;
        this.mLabel = label;
    }

    public float getLimit() {
        return mLimit;
    }

    public String getLabel() {
        return mLabel;
    }
}
