/*
 * Adds nothing to PopupWindowListBean and only gives this class-type filter list its own type.
 */
package com.dalravan.tt.javabean;

/**
 * 平均分达标率中第一个筛选（班型）弹窗的一行（班型id、班型名称），"全部" 一行的id为空字符串。
 * 与下拉弹出框的通用行相同，直接沿用 PopupWindowListBean。
 */
public class SelectAverageScoreUpToStandard1Bean extends PopupWindowListBean {

    public SelectAverageScoreUpToStandard1Bean(String id, String name) {
        super(id, name);
    }
}
