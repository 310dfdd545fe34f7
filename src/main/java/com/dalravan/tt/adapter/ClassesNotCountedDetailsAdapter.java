/*
 * Shows the classes not yet counted by passing its beans straight to
 * ClassTimesRollCallStatisticsAdapter, which does all of the inflating and binding.
 */
package com.dalravan.tt.adapter;

import android.content.Context;

import com.dalravan.tt.javabean.ClassesNotCountedDetailsBean;

import java.util.List;

/**
 * 未点班级数详情列表适配器。行内容与班次点名统计相同，所以沿用 ClassTimesRollCallStatisticsAdapter。
 */
public class ClassesNotCountedDetailsAdapter extends ClassTimesRollCallStatisticsAdapter {

    public ClassesNotCountedDetailsAdapter(Context context, List<ClassesNotCountedDetailsBean> list) {
        super(context, list);
    }
}
