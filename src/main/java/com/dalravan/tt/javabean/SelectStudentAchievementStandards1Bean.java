/*
 * Adds nothing to PopupWindowListBean and only gives this class-type filter list its own type.
 */
package com.dalravan.tt.javabean;

/**
 * 学生成绩达标中第一个筛选（班型）弹窗的一行（班型id、班型名称），"全部" 一行的id为空字符串。
 * 与下拉弹出框的通用行相同，直接沿用 PopupWindowListBean。
 */
public class SelectStudentAchievementStandards1Bean extends PopupWindowListBean {

    public SelectStudentAchievementStandards1Bean(String id, String name) {
        super(id, name);
    }
}
