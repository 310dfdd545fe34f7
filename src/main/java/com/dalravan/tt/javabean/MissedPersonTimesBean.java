/*
 * Holds one dialing record for a student as four strings set once in the constructor.
 */
package com.dalravan.tt.javabean;

/**
 * 未接通人次列表的一行：学员及电访日期
 */
public class MissedPersonTimesBean {
    private String id;          // 学员id
    private String index;       // 序号
    private String studentName; // 学员姓名
    private String dialingDate; // 拨打日期

    public String getId() {
        return id;
    }

    public String getIndex() {
        return index;
    }

    public String getStudentName() {
        return studentName;
    }

    public String getDialingDate() {
        return dialingDate;
    }

    /**
     * Here id comes before index, the reverse of the index-first order used by beans such as
     * FreeMakeUpLessonsUpBean and RecallNumberDetailsBean. Arguments must follow this order, since
     * the compiler cannot catch a swap of two strings.
     */
    public MissedPersonTimesBean(String id, String index, String studentName, String dialingDate) {
        this.id = id;
        this.index = index;
        this.studentName = studentName;
        this.dialingDate = dialingDate;
    }
}
