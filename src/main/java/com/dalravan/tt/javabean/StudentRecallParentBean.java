package com.dalravan.tt.javabean;

import java.util.List;

/**
 * 学员回访列表的一名学员及其插班记录
 */
public class StudentRecallParentBean {
    private String studentType;                                      // 学员类型，0：新生，1：老生
    private String studentId;                                        // 学员id
    private String studentName;                                      // 学员姓名
    private String classId;                                          // 班级id
    private String registerDate;                                     // 注册日期
    private String birthday;                                         // 学员生日
    private List<StudentRecallChildBean> listStudentRecallChildBean; // 插班记录

    public String getStudentType() {
        return studentType;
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

    public String getRegisterDate() {
        return registerDate;
    }

    public String getBirthday() {
        return birthday;
    }

    public List<StudentRecallChildBean> getListStudentRecallChildBean() {
        return listStudentRecallChildBean;
    }

    public StudentRecallParentBean(String studentType, String studentId, String studentName, String classId, String registerDate, String birthday, List<StudentRecallChildBean> listStudentRecallChildBean) {
        this.studentType = studentType;
        this.studentId = studentId;
        this.studentName = studentName;
        this.classId = classId;
        this.registerDate = registerDate;
        this.birthday = birthday;
        this.listStudentRecallChildBean = listStudentRecallChildBean;
    }
}
