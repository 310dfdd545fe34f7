/*
 * Holds one row of roll-call attendance statistics as public mutable String fields with no
 * constructor or methods, so callers set and read fields directly and each starts as null. The
 * sample keys department, classCategory and total have no matching field here, and teacherName has
 * no sample key.
 */
package com.dalravan.tt.javabean;

public class ServiceRollCallStatisticsBean {
    /**
     * "department":"服务部"
     * "classCategory": "23"
     * "startDate": "2018-06-01"
     * "endDate": "2018-06-30"
     * "totalAttendance":"45"
     * "trueShouldBeDiligent":"50"
     * "differenceBetweenPeople":"8"
     * "realRealFrequently": "0.9"
     * "rank": "16"
     * "total": "3"
     * "attendanceWillBeTaken":"10"
     * "state": "1"
     * "sessionDate": "06月01日"
     * "sessionTime": "19:40"
     * "classId": "0"
     * "className": "风"
     */

    public String classId;
    public String className;
    public String realRealFrequently;
    public String rank;
    public String trueShouldBeDiligent;
    public String differenceBetweenPeople;
    public String teacherName;
    public String state;
    public String attendanceWillBeTaken;
    public String totalAttendance;
    public String sessionDate;
    public String sessionTime;

    /**
     * These repeat the fields above with a Top suffix. Nothing in this class links a Top field to
     * its plain counterpart, so the caller must fill both sets.
     */
    public String classNameTop;
    public String realRealFrequentlyTop;
    public String rankTop;
    public String trueShouldBeDiligentTop;
    public String differenceBetweenPeopleTop;
    public String teacherNameTop;
    public String stateTop;
    public String attendanceWillBeTakenTop;
    public String totalAttendanceTop;
    public String sessionDateTop;
    public String sessionTimeTop;

    public String startDate;
    public String endDate;

}
