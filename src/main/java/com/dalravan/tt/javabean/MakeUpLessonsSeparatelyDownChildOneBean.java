/*
 * Holds one selectable attendance slot for a teacher: an id, a date, start and end times and a
 * selection flag, all as Strings. The constructor sets every field, and the getters return them
 * unchanged.
 */
package com.dalravan.tt.javabean;

public class MakeUpLessonsSeparatelyDownChildOneBean {
    private String id; // 老师Id
    private String attendClassDate; // 老师参加班级当天的日期
    private String attendClassTimeStart; // 老师参加班级上班开始时间
    private String attendClassTimeEnd; // 老师参加班级上班结束时间
    /**
     * Kept as a String rather than a boolean, so a caller testing it must compare text with
     * equals.
     */
    private String isSelect; // 老师选中

    /**
     * Prints the five fields in order, quoted, with null shown as 'null'.
     */
    @Override
    public String toString() {
        return "MakeUpLessonsSeparatelyDownChildOneBean{" +
                "id='" + id + '\'' +
                ", attendClassDate='" + attendClassDate + '\'' +
                ", attendClassTimeStart='" + attendClassTimeStart + '\'' +
                ", attendClassTimeEnd='" + attendClassTimeEnd + '\'' +
                ", isSelect='" + isSelect + '\'' +
                '}';
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAttendClassDate() {
        return attendClassDate;
    }

    public void setAttendClassDate(String attendClassDate) {
        this.attendClassDate = attendClassDate;
    }

    /**
     * The start and end times are not checked against each other, so an end earlier than the start
     * is stored as given.
     */
    public String getAttendClassTimeStart() {
        return attendClassTimeStart;
    }

    public void setAttendClassTimeStart(String attendClassTimeStart) {
        this.attendClassTimeStart = attendClassTimeStart;
    }

    public String getAttendClassTimeEnd() {
        return attendClassTimeEnd;
    }

    public void setAttendClassTimeEnd(String attendClassTimeEnd) {
        this.attendClassTimeEnd = attendClassTimeEnd;
    }

    public String getIsSelect() {
        return isSelect;
    }

    public void setIsSelect(String isSelect) {
        this.isSelect = isSelect;
    }

    /**
     * Assigns the five Strings in field order; this is the only constructor, so no no-argument
     * form exists.
     */
    public MakeUpLessonsSeparatelyDownChildOneBean(String id, String attendClassDate, String attendClassTimeStart, String attendClassTimeEnd, String isSelect) {
        this.id = id;
        this.attendClassDate = attendClassDate;
        this.attendClassTimeStart = attendClassTimeStart;
        this.attendClassTimeEnd = attendClassTimeEnd;
        this.isSelect = isSelect;
    }
}
