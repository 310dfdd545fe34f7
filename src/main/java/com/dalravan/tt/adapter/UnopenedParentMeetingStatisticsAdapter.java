/*
 * Shows unopened meeting statistics by reusing the overdue statistics adapter. The constructor
 * gives the superclass a read-only list view that turns each unopened bean into an overdue bean on
 * every get. Its size is read from the page list each time, so nothing is copied up front.
 */
package com.dalravan.tt.adapter;

import android.content.Context;

import com.dalravan.tt.javabean.BeOverdueParentMeetingStatisticsBean;
import com.dalravan.tt.javabean.UnopenedParentMeetingStatisticsBean;

import java.util.AbstractList;
import java.util.List;

/**
 * 未开家长会/公开课统计列表适配器。列（序号、班级、班型、计划开始、计划结束）与逾期统计相同，
 * 所以沿用 BeOverdueParentMeetingStatisticsAdapter：传给它的是页面列表的实时视图，
 * 页面清空、重填列表后取到的就是新内容。
 */
public class UnopenedParentMeetingStatisticsAdapter extends BeOverdueParentMeetingStatisticsAdapter {

    public UnopenedParentMeetingStatisticsAdapter(Context context, List<UnopenedParentMeetingStatisticsBean> list) {
        super(context, new AbstractList<BeOverdueParentMeetingStatisticsBean>() {
            @Override
            public BeOverdueParentMeetingStatisticsBean get(int index) {
                UnopenedParentMeetingStatisticsBean bean = list.get(index);
                // A new bean is built on each call. Changes made to the returned object are not
                // kept, and repeated reads of one index give different objects.
                return new BeOverdueParentMeetingStatisticsBean(bean.getId(), bean.getClassName(), bean.getClassType(), bean.getDeuDate(), bean.getEndDate());
            }

            @Override
            public int size() {
                return list.size();
            }
        });
    }
}
