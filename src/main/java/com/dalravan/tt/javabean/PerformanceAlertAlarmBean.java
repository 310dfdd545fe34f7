/*
 * Holds one alert row for a student in a class, with a count of alerts and the parent phone
 * numbers, all set once in the constructor.
 */
package com.dalravan.tt.javabean;

import java.util.List;

/**
 * 成绩预警中预警列表的一行：学生、班级、预警次数和家长电话。
 * id 是从 0 开始的下标，index 是从 1 开始的序号。
 */
public class PerformanceAlertAlarmBean {

    private String id;              //下标
    private String index;           //序号
    private String studentId;       //学生id
    private String studentName;     //学生姓名
    private String classId;         //班级id
    private String className;       //班级名称
    /**
     * The count is kept as a String, so sorting or comparing counts needs parsing: as text, "10"
     * sorts before "9".
     */
    private String numberOfAlarms;  //预警次数
    private List<String> listPhoneNum;  //家长电话

    /**
     * Both id and index must be supplied, since neither is derived from the other here. For
     * example, the third row gets id "2" and index "3".
     */
    public PerformanceAlertAlarmBean(String id, String index, String studentId, String studentName, String classId, String className, String numberOfAlarms, List<String> listPhoneNum) {
        this.id = id;
        this.index = index;
        this.studentId = studentId;
        this.studentName = studentName;
        this.classId = classId;
        this.className = className;
        this.numberOfAlarms = numberOfAlarms;
        this.listPhoneNum = listPhoneNum;
    }

    public String getId() {
        return id;
    }

    public String getIndex() {
        return index;
    }

    public String getStudentId() {
        return studentId;
    }

    public String getStudentName() {
        return studentName;
    }

    public String getClassId() {
        return classId;
    }

    public String getClassName() {
        return className;
    }

    public String getNumberOfAlarms() {
        return numberOfAlarms;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this row.
     */
    public List<String> getListPhoneNum() {
        return listPhoneNum;
    }
}
