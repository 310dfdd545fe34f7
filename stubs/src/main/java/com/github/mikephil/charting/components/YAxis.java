// Stand-in for MPAndroidChart's YAxis (not served by Maven Central): a vertical axis on the left
// or right of the chart.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {

    public enum AxisDependency { LEFT, RIGHT }

    private final AxisDependency mDependency;

    public YAxis(AxisDependency dependency) {
        this.mDependency = dependency;
    }

    public AxisDependency getAxisDependency() {
        return mDependency;
    }
}
