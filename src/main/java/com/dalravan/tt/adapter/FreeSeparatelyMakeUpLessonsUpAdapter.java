/*
 * Reuses the free make-up row adapter for the separate free make-up list, so rows bind and delete
 * exactly as they do there.
 */
package com.dalravan.tt.adapter;

import android.content.Context;

import com.dalravan.tt.javabean.FreeSeparatelyMakeUpLessonsUpBean;

import java.util.List;

/**
 * 免费单独补课上方已选学员列表适配器。行内容和删除方式与免费补课相同，所以沿用 FreeMakeUpLessonsUpAdapter。
 */
public class FreeSeparatelyMakeUpLessonsUpAdapter extends FreeMakeUpLessonsUpAdapter {

    public FreeSeparatelyMakeUpLessonsUpAdapter(Context context, List<FreeSeparatelyMakeUpLessonsUpBean> list) {
        super(context, list);
    }
}
