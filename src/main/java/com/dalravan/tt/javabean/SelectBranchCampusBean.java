/*
 * Adds nothing to PopupWindowListBean; id and name are stored by the parent.
 */
package com.dalravan.tt.javabean;

/**
 * 选择分校下拉框的一行（分校id、分校名称）。与下拉弹出框的通用行相同，直接沿用 PopupWindowListBean。
 */
public class SelectBranchCampusBean extends PopupWindowListBean {

    public SelectBranchCampusBean(String id, String name) {
        super(id, name);
    }
}
