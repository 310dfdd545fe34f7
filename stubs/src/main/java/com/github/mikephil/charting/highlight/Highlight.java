// Stand-in for MPAndroidChart's Highlight (not served by Maven Central): which entry of which
// data set is highlighted (this stand-in keys entries by their index).
package com.github.mikephil.charting.highlight;

public class Highlight {

    private final float mX;
    private final int mDataSetIndex;

    public Highlight(float x, int dataSetIndex) {
        this.mX = x;
        this.mDataSetIndex = dataSetIndex;
    }

    /**
     * index of the entry (bar, slice) within its data set
     */
    public float getX() {
        // The library uses the entry's x value here for bars.
        return mX;
    }

    public int getDataSetIndex() {
        return mDataSetIndex;
    }
}
