/*
 * Holds attendance statistics in public String fields only, with no methods and no declared
 * constructor. Java therefore supplies a no-argument constructor, and every field stays null until
 * assigned directly.
 */
package com.dalravan.tt.javabean;

public class OnDutyAttendanceStatisticsBean {
    public String rankTop;
    public String classNameTop;
    public String teacherNameTop;
    public String sessionDateTop;
    public String onDutyAttendanceTop;
    public String actualAttendanceInClassTop;
    public String makeUpLessonsSeparatelyTop;
    public String arrangeInAdvanceTop;
    public String numberOfAbsenteeismOnDutyTop;
    public String sessionTimeTop;
    public String personTimeInClassTop;
    public String longTermOnlineTop;
    /**
     * From here the twelve names repeat without the Top suffix, plus classId, startDate and
     * endDate, which have no Top counterpart.
     */
    public String rank;
    public String classId;
    public String className;
    public String teacherName;
    public String startDate;
    public String endDate;
    public String sessionDate;
    public String onDutyAttendance;
    public String actualAttendanceInClass;
    public String makeUpLessonsSeparately;
    public String arrangeInAdvance;
    public String numberOfAbsenteeismOnDuty;
    public String sessionTime;
    public String personTimeInClass;
    public String longTermOnline;
}
