/*
 * Adds nothing to PopupWindowListBean; the parent constructor stores both strings unchanged.
 */
package com.dalravan.tt.javabean;

/**
 * 成绩预警中班级筛选弹窗的一行（班级id、班级名称），"全部" 一行的id为空字符串。
 * 与下拉弹出框的通用行相同，直接沿用 PopupWindowListBean。
 */
public class SelectPerformanceAlertAlarmBean extends PopupWindowListBean {

    public SelectPerformanceAlertAlarmBean(String id, String name) {
        super(id, name);
    }
}
