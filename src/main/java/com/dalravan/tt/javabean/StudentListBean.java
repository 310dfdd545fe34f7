/*
 * Holds one row of the student list: identifiers, name, course hours, birthday, phone numbers,
 * study state, fee deadline and two flags that control how the row is shown. Every value except
 * the phone list is a String. The constructor fills all eleven fields, and the getters and setters
 * give plain access afterwards.
 */
package com.dalravan.tt.javabean;

import java.util.List;

/**
 * 学生列表的实体类
 */
public class StudentListBean {

    @Override
    public String toString() {
        // listPhone is appended through the list's own toString without quotes, so a null list
        // prints as null while the other fields print quoted.
        return "StudentListBean{" +
                "index='" + index + '\'' +
                ", studentId='" + studentId + '\'' +
                ", studentStateId='" + studentStateId + '\'' +
                ", name='" + name + '\'' +
                ", coursePackageHours='" + coursePackageHours + '\'' +
                ", birthday='" + birthday + '\'' +
                ", listPhone=" + listPhone +
                ", state='" + state + '\'' +
                ", tuitionFeeDeadline='" + tuitionFeeDeadline + '\'' +
                ", operate='" + operate + '\'' +
                ", breakThroughTheClass='" + breakThroughTheClass + '\'' +
                '}';
    }

    private String index;   // 行标
    private String studentId; //id
    private String studentStateId;//StudentStateBean --> id,stateName
    private String name;
    private String coursePackageHours;//课程包时
    private String birthday;//出生日期
    /**
     * The list reference is stored and returned as it is. A caller that changes the list it passed
     * in, or the one getListPhone returns, changes this bean's data too.
     */
    private List<String> listPhone;//里面取出来的电话号码，只有一个？
    private String state; // "study"=="studying"  "purchase"=="purchase"
    private String tuitionFeeDeadline; //学费截止日期
    /**
     * Held as a String flag, not a boolean, so this class puts no limit on its values.
     */
    private String operate; //是否可以进行操作 （不是是否有权限，只是前端知道哪些学生的状态是不可操作的，灰色显示那一行）
    private String breakThroughTheClass; //是否突破班级

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public String getStudentStateId() {
        return studentStateId;
    }

    public void setStudentStateId(String studentStateId) {
        this.studentStateId = studentStateId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCoursePackageHours() {
        return coursePackageHours;
    }

    public void setCoursePackageHours(String coursePackageHours) {
        this.coursePackageHours = coursePackageHours;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public List<String> getListPhone() {
        return listPhone;
    }

    /**
     * Replaces the reference rather than copying elements. Passing null leaves the bean without a
     * phone list, and getListPhone then returns null.
     */
    public void setListPhone(List<String> listPhone) {
        this.listPhone = listPhone;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getTuitionFeeDeadline() {
        return tuitionFeeDeadline;
    }

    public void setTuitionFeeDeadline(String tuitionFeeDeadline) {
        this.tuitionFeeDeadline = tuitionFeeDeadline;
    }

    public String getOperate() {
        return operate;
    }

    public void setOperate(String operate) {
        this.operate = operate;
    }

    public String getBreakThroughTheClass() {
        return breakThroughTheClass;
    }

    public void setBreakThroughTheClass(String breakThroughTheClass) {
        this.breakThroughTheClass = breakThroughTheClass;
    }

    /**
     * Parameter order matches field order, starting with index. All parameters except listPhone
     * are Strings, so a misplaced argument compiles without error.
     */
    public StudentListBean(String index,String studentId, String studentStateId,
                           String name, String coursePackageHours, String birthday, List<String> listPhone,
                           String state, String tuitionFeeDeadline, String operate, String breakThroughTheClass) {
        this.index = index;
        this.studentId = studentId;
        this.studentStateId = studentStateId;
        this.name = name;
        this.coursePackageHours = coursePackageHours;
        this.birthday = birthday;
        this.listPhone = listPhone;
        this.state = state;
        this.tuitionFeeDeadline = tuitionFeeDeadline;
        this.operate = operate;
        this.breakThroughTheClass = breakThroughTheClass;
    }
}
