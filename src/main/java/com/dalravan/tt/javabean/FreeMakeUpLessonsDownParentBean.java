/*
 * Carries one student row for a class as eight strings fixed at construction. There are no
 * setters, so changing the selection flag means building a new instance.
 */
package com.dalravan.tt.javabean;

/**
 * 免费补课、免费单独补课下方学员列表的一行。isSelect 为 "1" 时表示该学员已加入上方列表，"0" 为未选。
 */
public class FreeMakeUpLessonsDownParentBean {
    private String classId;  //班级ID
    private String className;  //班级名称
    private String studentId;  //学员ID
    private String studentName;  //学员姓名
    private String signUpDate;  //报名日期
    private String birthday;  //生日
    private String phone;  //电话
    private String isSelect;  //是否已选中，0=未选，1=已选

    public String getClassId() {
        return classId;
    }

    public String getClassName() {
        return className;
    }

    public String getStudentId() {
        return studentId;
    }

    public String getStudentName() {
        return studentName;
    }

    public String getSignUpDate() {
        return signUpDate;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getPhone() {
        return phone;
    }

    /**
     * Returns the flag string unchanged, and nothing here maps it to a boolean. Values other than
     * "0" and "1", including null, reach the caller as they are.
     */
    public String getIsSelect() {
        return isSelect;
    }

    /**
     * Arguments map one-to-one onto the fields in declaration order, with no checks, so null or
     * empty strings pass straight through.
     */
    public FreeMakeUpLessonsDownParentBean(String classId, String className, String studentId, String studentName, String signUpDate, String birthday, String phone, String isSelect) {
        this.classId = classId;
        this.className = className;
        this.studentId = studentId;
        this.studentName = studentName;
        this.signUpDate = signUpDate;
        this.birthday = birthday;
        this.phone = phone;
        this.isSelect = isSelect;
    }
}
