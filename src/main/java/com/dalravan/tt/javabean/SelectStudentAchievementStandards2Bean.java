/*
 * Adds nothing to PopupWindowListBean and only gives this class filter list its own type.
 */
package com.dalravan.tt.javabean;

/**
 * 学生成绩达标中第二个筛选（班级）弹窗的一行（班级id、班级名称），"全部" 一行的id为空字符串。
 * 与下拉弹出框的通用行相同，直接沿用 PopupWindowListBean。
 */
public class SelectStudentAchievementStandards2Bean extends PopupWindowListBean {

    public SelectStudentAchievementStandards2Bean(String id, String name) {
        super(id, name);
    }
}
