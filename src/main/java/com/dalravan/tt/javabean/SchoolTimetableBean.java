/*
 * Describes one timetable slot: an id, a start-and-end time, the course status and name, an online
 * marker, a student count, the teacher, the classroom, a countdown value and an operable marker.
 * The ten-argument constructor sets all of these as Strings, getters and setters handle single
 * fields, and toString lists them. Flags and counts are not converted, so callers decide how to
 * read each text value.
 */
package com.dalravan.tt.javabean;

public class SchoolTimetableBean {

    private String id;
    /**
     * Start and end are packed into one String; splitting them apart is left to the caller.
     */
    private String startAndEndTime;
    private String courseStatus;
    private String courseName;
    /**
     * A yes/no style value held as a String. Boolean.parseBoolean would return true only for the
     * text "true", in any case, and false for anything else, including "1" or "yes".
     */
    private String isOnline;
    private String studentNum;
    private String teacherName;
    private String classroom;
    /**
     * Stored as given; nothing here counts down or recomputes it, so it only changes when
     * setCountdownTime is called.
     */
    private String countdownTime;
    /**
     * Same String form as isOnline, with no check on its value.
     */
    private String isOperable;

    @Override
    public String toString() {
        return "SchoolTimetableBean{" +
                "id='" + id + '\'' +
                ", startAndEndTime='" + startAndEndTime + '\'' +
                ", courseStatus='" + courseStatus + '\'' +
                ", courseName='" + courseName + '\'' +
                ", isOnline='" + isOnline + '\'' +
                ", studentNum='" + studentNum + '\'' +
                ", teacherName='" + teacherName + '\'' +
                ", classroom='" + classroom + '\'' +
                ", countdownTime='" + countdownTime + '\'' +
                ", isOperable='" + isOperable + '\'' +
                '}';
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStartAndEndTime() {
        return startAndEndTime;
    }

    public void setStartAndEndTime(String startAndEndTime) {
        this.startAndEndTime = startAndEndTime;
    }

    public String getCourseStatus() {
        return courseStatus;
    }

    public void setCourseStatus(String courseStatus) {
        this.courseStatus = courseStatus;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getIsOnline() {
        return isOnline;
    }

    public void setIsOnline(String isOnline) {
        this.isOnline = isOnline;
    }

    public String getStudentNum() {
        return studentNum;
    }

    public void setStudentNum(String studentNum) {
        this.studentNum = studentNum;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getClassroom() {
        return classroom;
    }

    public void setClassroom(String classroom) {
        this.classroom = classroom;
    }

    public String getCountdownTime() {
        return countdownTime;
    }

    public void setCountdownTime(String countdownTime) {
        this.countdownTime = countdownTime;
    }

    public String getIsOperable() {
        return isOperable;
    }

    public void setIsOperable(String isOperable) {
        this.isOperable = isOperable;
    }

    /**
     * Sole constructor, taking ten Strings by position in field order. isOnline and studentNum, or
     * countdownTime and isOperable, can be swapped without a compile error.
     */
    public SchoolTimetableBean(String id, String startAndEndTime, String courseStatus, String courseName, String isOnline, String studentNum, String teacherName, String classroom, String countdownTime, String isOperable) {
        this.id = id;
        this.startAndEndTime = startAndEndTime;
        this.courseStatus = courseStatus;
        this.courseName = courseName;
        this.isOnline = isOnline;
        this.studentNum = studentNum;
        this.teacherName = teacherName;
        this.classroom = classroom;
        this.countdownTime = countdownTime;
        this.isOperable = isOperable;
    }
}
