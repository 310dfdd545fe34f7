/*
 * Adds nothing to PopupWindowListBean. The name is one display string holding the date and times,
 * and it is never split here.
 */
package com.dalravan.tt.javabean;

/**
 * 学生成绩达标中第三个筛选（课次）弹窗的一行（课次id、"日期 开始-结束"），"全部" 一行的id为空字符串。
 * 与下拉弹出框的通用行相同，直接沿用 PopupWindowListBean。
 */
public class SelectStudentAchievementStandards3Bean extends PopupWindowListBean {

    public SelectStudentAchievementStandards3Bean(String id, String name) {
        super(id, name);
    }
}
