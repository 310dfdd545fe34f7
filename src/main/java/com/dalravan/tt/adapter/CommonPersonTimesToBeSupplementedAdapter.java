/*
 * Gives the person-times-to-be-supplemented table the behaviour of CommonMissedClassRecordAdapter
 * unchanged. It adds nothing of its own, so its subclasses work exactly like that class's
 * subclasses.
 */
package com.dalravan.tt.adapter;

import android.content.Context;

import java.util.List;

/**
 * 待补人次表格的Adapter基类：每一行有一个随表头左右滚动的布局。
 * 行的滚动对齐与隔行换色同缺课记录表格，沿用 CommonMissedClassRecordAdapter，
 * 所以行布局里随表头滚动的布局用 ll_item_list_missed_class_record_move_layout 这个 id。
 */
public abstract class CommonPersonTimesToBeSupplementedAdapter<T> extends CommonMissedClassRecordAdapter<T> {

    public CommonPersonTimesToBeSupplementedAdapter(Context context, List<T> dataList, int layoutId){
        super(context, dataList, layoutId);
    }
}
