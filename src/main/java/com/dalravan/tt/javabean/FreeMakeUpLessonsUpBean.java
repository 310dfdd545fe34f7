/*
 * Holds one selected-student row as seven strings fixed at construction and exposed read-only.
 */
package com.dalravan.tt.javabean;

/**
 * 免费补课上方已选学员列表的一行，由下方学员行选中时生成。提交时只取 classId 和 studentId。
 */
public class FreeMakeUpLessonsUpBean {
    private String index;  //序号，生成时为空串
    private String classId;  //班级ID
    private String studentId;  //学员ID
    private String studentName;  //学员姓名
    private String birthday;  //生日
    private String phone;  //电话
    private String signUpDate;  //报名日期

    public String getClassId() {
        return classId;
    }

    public String getStudentId() {
        return studentId;
    }

    public String getStudentName() {
        return studentName;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getPhone() {
        return phone;
    }

    public String getSignUpDate() {
        return signUpDate;
    }

    /**
     * Parameter order differs from FreeMakeUpLessonsDownParentBean: here birthday and phone come
     * before signUpDate. Copying a lower-list row into an upper-list row must therefore reorder
     * those three arguments, and a swap compiles without error.
     */
    public FreeMakeUpLessonsUpBean(String index, String classId, String studentId, String studentName, String birthday, String phone, String signUpDate) {
        this.index = index;
        this.classId = classId;
        this.studentId = studentId;
        this.studentName = studentName;
        this.birthday = birthday;
        this.phone = phone;
        this.signUpDate = signUpDate;
    }
}
