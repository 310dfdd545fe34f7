/*
 * Holds one selectable absence slot for a teacher: an id, an absence date, start and end times and
 * a selection flag, all as Strings. It has the same layout as
 * MakeUpLessonsSeparatelyDownChildOneBean, but describes absences instead of attendance. Nothing
 * here parses the date or times.
 */
package com.dalravan.tt.javabean;

public class MakeUpLessonsSeparatelyDownChildTwoBean {
    private String id; // 老师Id
    private String absenceFromDutyDate; // 老师缺勤日期
    private String absenceFromDutyTimeStart; // 老师缺勤开始时间
    private String absenceFromDutyTimeEnd; // 老师缺勤结束时间
    /**
     * A String, not a boolean, so code that reads it must compare text values rather than test it
     * as a flag.
     */
    private String isSelect; // 老师选中

    /**
     * Lists each field quoted in declaration order; a null time prints as 'null'.
     */
    @Override
    public String toString() {
        return "MakeUpLessonsSeparatelyDownChildTwoBean{" +
                "id='" + id + '\'' +
                ", absenceFromDutyDate='" + absenceFromDutyDate + '\'' +
                ", absenceFromDutyTimeStart='" + absenceFromDutyTimeStart + '\'' +
                ", absenceFromDutyTimeEnd='" + absenceFromDutyTimeEnd + '\'' +
                ", isSelect='" + isSelect + '\'' +
                '}';
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAbsenceFromDutyDate() {
        return absenceFromDutyDate;
    }

    public void setAbsenceFromDutyDate(String absenceFromDutyDate) {
        this.absenceFromDutyDate = absenceFromDutyDate;
    }

    /**
     * The start and end values are stored independently, with no check that the start comes first.
     */
    public String getAbsenceFromDutyTimeStart() {
        return absenceFromDutyTimeStart;
    }

    public void setAbsenceFromDutyTimeStart(String absenceFromDutyTimeStart) {
        this.absenceFromDutyTimeStart = absenceFromDutyTimeStart;
    }

    public String getAbsenceFromDutyTimeEnd() {
        return absenceFromDutyTimeEnd;
    }

    public void setAbsenceFromDutyTimeEnd(String absenceFromDutyTimeEnd) {
        this.absenceFromDutyTimeEnd = absenceFromDutyTimeEnd;
    }

    public String getIsSelect() {
        return isSelect;
    }

    public void setIsSelect(String isSelect) {
        this.isSelect = isSelect;
    }

    /**
     * Fields are filled in parameter order, and there is no no-argument constructor.
     */
    public MakeUpLessonsSeparatelyDownChildTwoBean(String id, String absenceFromDutyDate, String absenceFromDutyTimeStart, String absenceFromDutyTimeEnd, String isSelect) {
        this.id = id;
        this.absenceFromDutyDate = absenceFromDutyDate;
        this.absenceFromDutyTimeStart = absenceFromDutyTimeStart;
        this.absenceFromDutyTimeEnd = absenceFromDutyTimeEnd;
        this.isSelect = isSelect;
    }
}
