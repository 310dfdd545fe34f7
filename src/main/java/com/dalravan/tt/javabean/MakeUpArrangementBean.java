/*
 * Holds one make-up arrangement row for an absent student. It carries an id, a display index,
 * class and student ids and names, a list of phone numbers, the absence and overdue dates, and a
 * status code with its display text. Every field is a String except the phone list. The bean
 * stores what it is given and returns it unchanged; it does not derive the status text from the
 * status or compare the dates.
 */
package com.dalravan.tt.javabean;

import java.util.List;

public class MakeUpArrangementBean {
    private String id;
    private String index;
    private String classId;// 班级id
    private String className;
    private String studentId;
    private String studentName;
    /**
     * Holds the caller's List reference itself; the constructor, setter and getter do no copying,
     * so changes made to the list outside the bean show up through getListPhone.
     */
    private List<String> listPhone;
    private String dateOfAbsence;// 旷课日期
    private String overdueDate;// 过期补课时间
    /**
     * The code and its text are separate fields, and setting one does not update the other.
     */
    private String studentStatus;// 学生状态
    private String studentStatusText;// 学生状态文本

    /**
     * All fields except listPhone are quoted. The list is printed through its own toString, so two
     * entries appear as listPhone=[x, y], and a null list as listPhone=null.
     */
    @Override
    public String toString() {
        return "MakeUpArrangementBean{" +
                "id='" + id + '\'' +
                ", index='" + index + '\'' +
                ", classId='" + classId + '\'' +
                ", className='" + className + '\'' +
                ", studentId='" + studentId + '\'' +
                ", studentName='" + studentName + '\'' +
                ", listPhone=" + listPhone +
                ", dateOfAbsence='" + dateOfAbsence + '\'' +
                ", overdueDate='" + overdueDate + '\'' +
                ", studentStatus='" + studentStatus + '\'' +
                ", studentStatusText='" + studentStatusText + '\'' +
                '}';
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    /**
     * Returns the stored list itself, which may be null if null was passed in.
     */
    public List<String> getListPhone() {
        return listPhone;
    }

    /**
     * Stores the reference as given; a null or empty list is accepted.
     */
    public void setListPhone(List<String> listPhone) {
        this.listPhone = listPhone;
    }

    public String getDateOfAbsence() {
        return dateOfAbsence;
    }

    public void setDateOfAbsence(String dateOfAbsence) {
        this.dateOfAbsence = dateOfAbsence;
    }

    public String getOverdueDate() {
        return overdueDate;
    }

    public void setOverdueDate(String overdueDate) {
        this.overdueDate = overdueDate;
    }

    public String getStudentStatus() {
        return studentStatus;
    }

    public void setStudentStatus(String studentStatus) {
        this.studentStatus = studentStatus;
    }

    public String getStudentStatusText() {
        return studentStatusText;
    }

    public void setStudentStatusText(String studentStatusText) {
        this.studentStatusText = studentStatusText;
    }

    /**
     * Takes eleven arguments in field order, with the List in the seventh position. The String
     * arguments around it can be swapped without a compile error.
     */
    public MakeUpArrangementBean(String id, String index, String classId, String className, String studentId, String studentName, List<String> listPhone, String dateOfAbsence, String overdueDate, String studentStatus, String studentStatusText) {
        this.id = id;
        this.index = index;
        this.classId = classId;
        this.className = className;
        this.studentId = studentId;
        this.studentName = studentName;
        this.listPhone = listPhone;
        this.dateOfAbsence = dateOfAbsence;
        this.overdueDate = overdueDate;
        this.studentStatus = studentStatus;
        this.studentStatusText = studentStatusText;
    }
}
