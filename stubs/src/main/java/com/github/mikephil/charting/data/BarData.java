// Stand-in for MPAndroidChart's BarData (not served by Maven Central): the bar series of a bar
// chart, their bar width (in x units) and their grouping side by side.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

public class BarData extends ChartData<IBarDataSet> {

    private float mBarWidth = 0.85f;

    public BarData(List<IBarDataSet> dataSets) {
        super(dataSets);
    }

    public void setBarWidth(float barWidth) {
        mBarWidth = barWidth;
    }

    public float getBarWidth() {
        return mBarWidth;
    }

    /**
     * Puts the i-th entries of all series side by side as group i: groups start at fromX and
     * each is n * (barWidth + barSpace) + groupSpace wide; within a group the bars keep the
     * series order, barSpace apart. Entries' x values are moved to their bars' centres.
     */
    public void groupBars(float fromX, float groupSpace, float barSpace) {
        int setCount = mDataSets.size();
        // Fewer than two sets are silently ignored here; the library throws a RuntimeException.
        if (setCount < 2) {
            return;
        }
        int maxEntries = 0;
        for (IBarDataSet set : mDataSets) maxEntries = Math.max(maxEntries, set.getEntryCount());
        float groupWidth = setCount * (mBarWidth + barSpace) + groupSpace;
        for (int i = 0; i < maxEntries; i++) {
            float start = fromX + i * groupWidth + groupSpace / 2f;
            for (int s = 0; s < setCount; s++) {
                IBarDataSet set = mDataSets.get(s);
                float centre = start + s * (mBarWidth + barSpace) + barSpace / 2f + mBarWidth / 2f;
                if (i < set.getEntryCount()) {
                    set.getEntryForIndex(i).setX(centre);
                }
            }
        }
    }
}
