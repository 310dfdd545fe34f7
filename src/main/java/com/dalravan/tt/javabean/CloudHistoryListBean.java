/*
 * Represents one entry of a cloud history list as five strings: an id, course and teacher names, a
 * combined date-and-time value and a sign value. The bean only stores these values and returns
 * them; it does no parsing or validation.
 */
package com.dalravan.tt.javabean;

public class CloudHistoryListBean {
    private String id;
    private String courseName;
    private String teacherName;
    /**
     * One combined String rather than separate date and time fields; any split has to be done by
     * the reader.
     */
    private String dateAndTime;
    /**
     * Kept as an opaque String; nothing in this class interprets it.
     */
    private String sign;

    /**
     * Quotes each value, so null fields appear as 'null'.
     */
    @Override
    public String toString() {
        return "CloudHistoryListBean{" +
                "id='" + id + '\'' +
                ", courseName='" + courseName + '\'' +
                ", teacherName='" + teacherName + '\'' +
                ", dateAndTime='" + dateAndTime + '\'' +
                ", sign='" + sign + '\'' +
                '}';
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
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

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    /**
     * The only constructor, so every instance is built with all five values, though any of them
     * may be null.
     */
    public CloudHistoryListBean(String id, String courseName, String teacherName, String dateAndTime, String sign) {
        this.id = id;
        this.courseName = courseName;
        this.teacherName = teacherName;
        this.dateAndTime = dateAndTime;
        this.sign = sign;
    }
}
