/*
 * Displays a MyPieChartView filled with nine fixed numeric values and their matching text titles.
 */
package com.dalravan.tt.activity;

import android.app.Activity;
import android.os.Bundle;

import com.dalravan.tt.widget.MyPieChartView;

public class PieChartActivity extends Activity {

    /**
     * Values are paired by index with mDataTitle, and both arrays hold nine entries.
     */
    private double[] mData = new double[] { 5785.60, 5228.80, 2154.00, 1923.70,
            879.10, 703.50, 631.90, 597.20, 424.50 };
    private String[] mDataTitle = new String[] {"深圳","广州","佛山","东莞","惠州","珠海","江门","中山","肇庆"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_component_piechart_act);
        MyPieChartView pie= (MyPieChartView) findViewById(R.id.piechart);
        // Values and titles are passed as two separate calls.
        pie.setData(mData);
        pie.setDataTitle(mDataTitle);
    }
}
