/*
 * Holds one absence row of four strings, set only by the constructor.
 * SecondHandClassNotSupplementedBean reuses it unchanged.
 */
package com.dalravan.tt.javabean;

/**
 * 二手班缺勤人次明细的一行：id、序号、学员姓名、缺勤日期
 */
public class SecondHandClassNumberOfAbsenteeismOnDutyBean {
    private String id;  //行id
    private String index;  //序号
    private String studentName;  //学员姓名
    private String absenceDate;  //缺勤日期

    public String getStudentName() {
        return studentName;
    }

    public String getAbsenceDate() {
        return absenceDate;
    }

    /**
     * Parameter order is id, index, name, date, matching MissedPersonTimesBean.
     */
    public SecondHandClassNumberOfAbsenteeismOnDutyBean(String id, String index, String studentName, String absenceDate) {
        this.id = id;
        this.index = index;
        this.studentName = studentName;
        this.absenceDate = absenceDate;
    }
}
