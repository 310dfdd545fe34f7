package com.dalravan.tt.javabean;

/**
 * 试听信息表格的一行
 */
public class AuditionInformationListBean {
    private String index;             // 序号
    private String id;                // 试听记录id
    private String studentId;         // 学员id
    private String studentName;       // 学员姓名
    private String classId;           // 原班级id
    private String className;         // 原班级名称
    private String auditionClassName; // 试听班级
    private String auditionDate;      // 试听日期
    private String auditionTime;      // 试听时间
    private String auditionState;     // 试听状态
    private String isChangeSchool;    // 是否转校
    private String auditionType;      // 试听类型

    public String getIndex() {
        return index;
    }

    public String getId() {
        return id;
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

    public String getAuditionClassName() {
        return auditionClassName;
    }

    public String getAuditionDate() {
        return auditionDate;
    }

    public String getAuditionTime() {
        return auditionTime;
    }

    public String getAuditionState() {
        return auditionState;
    }

    public String getIsChangeSchool() {
        return isChangeSchool;
    }

    public String getAuditionType() {
        return auditionType;
    }

    public AuditionInformationListBean(String index, String id, String studentId, String studentName, String classId, String className, String auditionClassName, String auditionDate, String auditionTime, String auditionState, String isChangeSchool, String auditionType) {
        this.index = index;
        this.id = id;
        this.studentId = studentId;
        this.studentName = studentName;
        this.classId = classId;
        this.className = className;
        this.auditionClassName = auditionClassName;
        this.auditionDate = auditionDate;
        this.auditionTime = auditionTime;
        this.auditionState = auditionState;
        this.isChangeSchool = isChangeSchool;
        this.auditionType = auditionType;
    }
}
