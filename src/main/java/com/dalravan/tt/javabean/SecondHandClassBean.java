/*
 * Holds statistics for one class as public String fields, with no methods of its own. Each field
 * except classId is paired with a twin whose name ends in Top, for example makeUpRate and
 * makeUpRateTop. Callers set and read every value directly.
 */
package com.dalravan.tt.javabean;

public class SecondHandClassBean {

    public String dailyDischargeRate;
    public String dailyDischargeRateTop;
    public String dailyVisit;
    public String dailyVisitTop;
    public String dailyNoVisit;
    public String dailyNoVisitTop;
    public String notSupplemented;
    public String notSupplementedTop;
    public String shouldBeSupplemented;
    public String shouldBeSupplementedTop;
    public String classNameTop;
    public String className;
    public String longTermOnlinePersonTimes;
    public String longTermOnlinePersonTimesTop;
    /**
     * The only field with no Top twin.
     */
    public String classId;
    public String rank;
    public String rankTop;
    public String startDate;
    public String startDateTop;
    public String endDate;
    public String endDateTop;
    public String onDutyAttendance;
    public String onDutyAttendanceTop;
    public String actualAttendanceInClass;
    public String actualAttendanceInClassTop;
    public String personTimeInClass;
    public String personTimeInClassTop;
    public String arrangePersonTimesInAdvance;
    public String arrangePersonTimesInAdvanceTop;
    public String numberOfAbsenteeismOnDuty;
    public String numberOfAbsenteeismOnDutyTop;
    public String makeUpRate;
    public String makeUpRateTop;
    public String numberOfIndividualMakeUpClasses;
    /**
     * No constructor or toString is declared, so new SecondHandClassBean() leaves all 35 fields
     * null, and printing one shows only the class name and a hash code.
     */
    public String numberOfIndividualMakeUpClassesTop;

}
