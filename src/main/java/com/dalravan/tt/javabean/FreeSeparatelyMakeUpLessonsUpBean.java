/*
 * Subclass that adds no fields or behaviour and only gives the rows their own type. Every value is
 * stored and read through FreeMakeUpLessonsUpBean.
 */
package com.dalravan.tt.javabean;

/**
 * 免费单独补课上方已选学员列表的一行。与免费补课的已选学员行字段相同，所以直接沿用 FreeMakeUpLessonsUpBean。
 */
public class FreeSeparatelyMakeUpLessonsUpBean extends FreeMakeUpLessonsUpBean {

    public FreeSeparatelyMakeUpLessonsUpBean(String index, String classId, String studentId, String studentName, String birthday, String phone, String signUpDate) {
        super(index, classId, studentId, studentName, birthday, phone, signUpDate);
    }
}
