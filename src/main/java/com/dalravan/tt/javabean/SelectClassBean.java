/*
 * Adds nothing to PopupWindowListBean; id and name are stored by the parent.
 */
package com.dalravan.tt.javabean;

/**
 * 预习通知中选择班级弹窗的一行（班级id、班级名称）。
 * 与下拉弹出框的通用行相同，直接沿用 PopupWindowListBean。
 */
public class SelectClassBean extends PopupWindowListBean {

    public SelectClassBean(String id, String name) {
        super(id, name);
    }
}
