package com.dalravan.tt.javabean;

/**
 * 地毯式督课管理表右侧的一行。supervisionStatus：0-未督，1-已督，2-暂存；isZhouExcellent：0-不是周优质，1-是周优质
 */
public class CarpetSupervisionManagementListBean {
    private String index;  //序号
    private String id;  //督课记录id
    private String planId;  //督课计划id
    private String classId;  //班级id
    private String className;  //班级名称
    private String classTime;  //上课日期
    private String teacherDuty;  //老师职务
    private String teacherName;  //上课老师
    private String classRoom;  //教室
    private String supervisor;  //督课人员
    private String supervisionDateAndTime;  //督课时间
    private String supervisionStatus;  //督课状态
    private String isZhouExcellent;  //是否周优质

    public String getId() {
        return id;
    }

    public String getPlanId() {
        return planId;
    }

    public String getClassName() {
        return className;
    }

    public String getClassTime() {
        return classTime;
    }

    public String getTeacherDuty() {
        return teacherDuty;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public String getClassRoom() {
        return classRoom;
    }

    public String getSupervisor() {
        return supervisor;
    }

    public String getSupervisionStatus() {
        return supervisionStatus;
    }

    public String getIsZhouExcellent() {
        return isZhouExcellent;
    }

    public CarpetSupervisionManagementListBean(String index, String id, String planId, String classId, String className, String classTime, String teacherDuty, String teacherName, String classRoom, String supervisor, String supervisionDateAndTime, String supervisionStatus, String isZhouExcellent) {
        this.index = index;
        this.id = id;
        this.planId = planId;
        this.classId = classId;
        this.className = className;
        this.classTime = classTime;
        this.teacherDuty = teacherDuty;
        this.teacherName = teacherName;
        this.classRoom = classRoom;
        this.supervisor = supervisor;
        this.supervisionDateAndTime = supervisionDateAndTime;
        this.supervisionStatus = supervisionStatus;
        this.isZhouExcellent = isZhouExcellent;
    }
}
