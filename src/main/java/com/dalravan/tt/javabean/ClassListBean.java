/*
 * Describes one class in a class list. It holds the class identity and name, student and risk
 * counts, start and graduation dates, classroom, two teaching-time strings, three course slots, a
 * display flag for the search box and name list, the teacher, and the class and payment states.
 * All seventeen values are strings passed to a single constructor; each has a getter and a setter,
 * and toString prints them in declaration order. Nothing here parses numbers or dates, so a count
 * such as studentsNum stays text like "25" and the caller must convert it.
 */
package com.dalravan.tt.javabean;

public class ClassListBean {
    private String id;//班级id
    private String className;//班级名称
    /**
     * The count is kept as text; nothing checks that it is numeric or non-negative.
     */
    private String studentsNum;//学生数量
    private String riskStudentNum;//风险班（班级）

    /**
     * Named with a capital S, unlike the other fields. The setter, the constructor and toString
     * all refer to it by this exact name.
     */
    private String StartDate;//开班日期
    private String classroom;//教室名称
    private String graduationTime;//毕业时间
    /**
     * teachingTime and teachingTimeOther are separate strings; nothing here combines or compares
     * them.
     */
    private String teachingTime;
    private String teachingTimeOther;

    private String breakThroughClass;//菜单_筛选的课程一课
    private String secondClass;//课程二课
    private String changesClass;//课程三课

    /**
     * Kept as a string flag; the bean does not interpret its value.
     */
    private String dynamicClassIsShow;//控制右上角搜索框以及右上角名单

    private String teacherId;//老师id
    private String teacherName;//老师名称
    /**
     * classState and payState are free text; no allowed values are checked here.
     */
    private String classState;
    private String payState;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getStudentsNum() {
        return studentsNum;
    }

    public void setStudentsNum(String studentsNum) {
        this.studentsNum = studentsNum;
    }

    public String getRiskStudentNum() {
        return riskStudentNum;
    }

    public void setRiskStudentNum(String riskStudentNum) {
        this.riskStudentNum = riskStudentNum;
    }

    /**
     * Returns the capitalised StartDate field. The bean property is still reached as startDate,
     * through this getter and setStartDate.
     */
    public String getStartDate() {
        return StartDate;
    }

    /**
     * No this. prefix is needed because the field StartDate and the parameter startDate differ in
     * case. If the field were renamed to startDate, this line would assign the parameter to itself
     * and the field would never be set.
     */
    public void setStartDate(String startDate) {
        StartDate = startDate;
    }

    public String getClassroom() {
        return classroom;
    }

    public void setClassroom(String classroom) {
        this.classroom = classroom;
    }

    public String getGraduationTime() {
        return graduationTime;
    }

    public void setGraduationTime(String graduationTime) {
        this.graduationTime = graduationTime;
    }

    public String getTeachingTime() {
        return teachingTime;
    }

    public void setTeachingTime(String teachingTime) {
        this.teachingTime = teachingTime;
    }

    public String getTeachingTimeOther() {
        return teachingTimeOther;
    }

    public void setTeachingTimeOther(String teachingTimeOther) {
        this.teachingTimeOther = teachingTimeOther;
    }

    public String getBreakThroughClass() {
        return breakThroughClass;
    }

    public void setBreakThroughClass(String breakThroughClass) {
        this.breakThroughClass = breakThroughClass;
    }

    public String getSecondClass() {
        return secondClass;
    }

    public void setSecondClass(String secondClass) {
        this.secondClass = secondClass;
    }

    public String getChangesClass() {
        return changesClass;
    }

    public void setChangesClass(String changesClass) {
        this.changesClass = changesClass;
    }

    public String getDynamicClassIsShow() {
        return dynamicClassIsShow;
    }

    public void setDynamicClassIsShow(String dynamicClassIsShow) {
        this.dynamicClassIsShow = dynamicClassIsShow;
    }

    public String getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getClassState() {
        return classState;
    }

    public void setClassState(String classState) {
        this.classState = classState;
    }

    public String getPayState() {
        return payState;
    }

    public void setPayState(String payState) {
        this.payState = payState;
    }

    /**
     * Takes seventeen String parameters in field order; swapping two still compiles, so callers
     * must keep the order exactly. Because this constructor is declared, no no-argument
     * constructor exists.
     */
    public ClassListBean(String id, String className, String studentsNum, String riskStudentNum,
                         String startDate, String classroom, String graduationTime, String teachingTime,
                         String teachingTimeOther, String breakThroughClass, String secondClass,
                         String changesClass, String dynamicClassIsShow, String teacherId,
                         String teacherName, String classState, String payState) {
        this.id = id;
        this.className = className;
        this.studentsNum = studentsNum;
        this.riskStudentNum = riskStudentNum;
        // The same case difference as in setStartDate applies: StartDate is the field and
        // startDate is the parameter.
        StartDate = startDate;
        this.classroom = classroom;
        this.graduationTime = graduationTime;
        this.teachingTime = teachingTime;
        this.teachingTimeOther = teachingTimeOther;
        this.breakThroughClass = breakThroughClass;
        this.secondClass = secondClass;
        this.changesClass = changesClass;
        this.dynamicClassIsShow = dynamicClassIsShow;
        this.teacherId = teacherId;
        this.teacherName = teacherName;
        this.classState = classState;
        this.payState = payState;
    }

    @Override
    public String toString() {
        // The start date prints under the key StartDate, matching the field name rather than the
        // getter.
        return "ClassListBean{" +
                "id='" + id + '\'' +
                ", className='" + className + '\'' +
                ", studentsNum='" + studentsNum + '\'' +
                ", riskStudentNum='" + riskStudentNum + '\'' +
                ", StartDate='" + StartDate + '\'' +
                ", classroom='" + classroom + '\'' +
                ", graduationTime='" + graduationTime + '\'' +
                ", teachingTime='" + teachingTime + '\'' +
                ", teachingTimeOther='" + teachingTimeOther + '\'' +
                ", breakThroughClass='" + breakThroughClass + '\'' +
                ", secondClass='" + secondClass + '\'' +
                ", changesClass='" + changesClass + '\'' +
                ", dynamicClassIsShow='" + dynamicClassIsShow + '\'' +
                ", teacherId='" + teacherId + '\'' +
                ", teacherName='" + teacherName + '\'' +
                ", classState='" + classState + '\'' +
                ", payState='" + payState + '\'' +
                '}';
    }
}
