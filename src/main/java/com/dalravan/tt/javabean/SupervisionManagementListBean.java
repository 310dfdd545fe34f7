/*
 * Represents one row of the supervision-management list: the supervised lesson (class, teacher,
 * time, room, timetable entry), who supervises it and when, its supervision state and a role
 * level, all as Strings. The constructor takes all thirteen values in declaration order, getters
 * and setters follow, and toString prints every field quoted. The sample's sequence number is not
 * a field, because its note says the front end supplies it.
 */
package com.dalravan.tt.javabean;

/**
 * 督学管理列表的实体类
 */
public class SupervisionManagementListBean {

    /**
     * 序号(前端有写好)
     * "id": "4",督学ID
     * "schoolId": "1",
     * "classId": "2",班级id
     * "className": "11本",
     * "teacherName",老师姓名?
     * "dateAndTime": "2018-05-18 08:08,",上课日期和时间
     * "classRoom": "一栋 101",教室
     * "supervisorId": "7",
     * "supervisor",督学姓名
     * "supervisionDateAndTime": "2018-05-18 08:08:08",督学日期和时间
     * "supervisionState": "2"督学状态
     * "classTimetableId":"班级课程表Id"
     */
    private String id;
    /**
     * The sample gives schoolId and classId as numeric text such as "1" and "2". They are kept as
     * Strings, so equality checks compare text, not numbers.
     */
    private String schoolId;
    private String classId;
    private String className;
    private String teacherName;
    /**
     * The sample value stops at minutes, while supervisionDateAndTime carries seconds, as in
     * 2018-05-18 08:08:08. Parsing the two needs different patterns.
     */
    private String dateAndTime;
    private String classRoom;
    /**
     * supervisorId holds the id and supervisor holds the name. Nothing here keeps the two in step
     * when only one setter is called.
     */
    private String supervisorId;
    private String supervisor;
    private String supervisionDateAndTime;
    /**
     * A state code held as text, "2" in the sample. This class does not limit it to any set of
     * values.
     */
    private String supervisionState;
    private String classTimetableId;
    /**
     * This field is not in the sample, but it is still a required constructor argument and is
     * passed last.
     */
    private String roleLevel;

    @Override
    public String toString() {
        // Quotes every value, so a null shows as 'null'. roleLevel is printed last, matching its
        // place in the constructor.
        return "SupervisionManagementListBean{" +
                "id='" + id + '\'' +
                ", schoolId='" + schoolId + '\'' +
                ", classId='" + classId + '\'' +
                ", className='" + className + '\'' +
                ", teacherName='" + teacherName + '\'' +
                ", dateAndTime='" + dateAndTime + '\'' +
                ", classRoom='" + classRoom + '\'' +
                ", supervisorId='" + supervisorId + '\'' +
                ", supervisor='" + supervisor + '\'' +
                ", supervisionDateAndTime='" + supervisionDateAndTime + '\'' +
                ", supervisionState='" + supervisionState + '\'' +
                ", classTimetableId='" + classTimetableId + '\'' +
                ", roleLevel='" + roleLevel + '\'' +
                '}';
    }

    /**
     * Thirteen String parameters in field order. Because they share one type, swapping two of
     * them, such as classId and classTimetableId, compiles and stores them under the wrong names.
     */
    public SupervisionManagementListBean(String id, String schoolId, String classId, String className, String teacherName,
                                         String dateAndTime, String classRoom, String supervisorId, String supervisor,
                                         String supervisionDateAndTime, String supervisionState, String classTimetableId,
                                         String roleLevel) {

        this.id = id;
        this.schoolId = schoolId;
        this.classId = classId;
        this.className = className;
        this.teacherName = teacherName;
        this.dateAndTime = dateAndTime;
        this.classRoom = classRoom;
        this.supervisorId = supervisorId;
        this.supervisor = supervisor;
        this.supervisionDateAndTime = supervisionDateAndTime;
        this.supervisionState = supervisionState;
        this.classTimetableId = classTimetableId;
        this.roleLevel = roleLevel;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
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

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getDateAndTime() {
        return dateAndTime;
    }

    public void setDateAndTime(String dateAndTime) {
        this.dateAndTime = dateAndTime;
    }

    public String getClassRoom() {
        return classRoom;
    }

    public void setClassRoom(String classRoom) {
        this.classRoom = classRoom;
    }

    public String getSupervisorId() {
        return supervisorId;
    }

    public void setSupervisorId(String supervisorId) {
        this.supervisorId = supervisorId;
    }

    public String getSupervisor() {
        return supervisor;
    }

    public void setSupervisor(String supervisor) {
        this.supervisor = supervisor;
    }

    public String getSupervisionDateAndTime() {
        return supervisionDateAndTime;
    }

    public void setSupervisionDateAndTime(String supervisionDateAndTime) {
        this.supervisionDateAndTime = supervisionDateAndTime;
    }

    public String getSupervisionState() {
        return supervisionState;
    }

    public void setSupervisionState(String supervisionState) {
        this.supervisionState = supervisionState;
    }

    public String getClassTimetableId() {
        return classTimetableId;
    }

    public void setClassTimetableId(String classTimetableId) {
        this.classTimetableId = classTimetableId;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }
}
