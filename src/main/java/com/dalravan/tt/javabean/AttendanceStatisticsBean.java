/*
 * Holds two parallel sets of attendance statistics for a class, one with fields suffixed Top and
 * one without, each covering the same eleven measures from row index through the imputed count. It
 * also holds three identifiers, for the monthly record, the employee and the class. Every field is
 * a public String, so code can read or assign fields directly as well as through the accessors,
 * which add no logic. The bean converts nothing, so the caller computes any totals or rates built
 * from these counts. The twenty-five-argument constructor is the only one declared.
 */
package com.dalravan.tt.javabean;

/**
 * 考勤统计
 * */
public class AttendanceStatisticsBean {
    //序号
    public String indexTop;
    //上課日期
    public String classDateTop;
    //上課人次
    public String personTimeInClassTop;
    //應到勞
    public String beDiligentInClassTop;
    //缺勞
    public String absenceFromWorkTop;
    //提前安排上课
    public String advanceArrangementTop;
    //提前安排上課课次（长期线上）
    public String longTermOnlineTop;
    //单独补课课次
    public String makeUpLessonsSeparatelyTop;
    //值班出勞
    public String onDutyAttendanceTop;
    //试听课次
    public String auditionTop;
    //补计算
    public String imputedTop;
    //本月考勤统计ID
    public String id;
    //教研ID
    public String employeeId;
    //班级ID
    public String classId;

    //序号
    public String index;
    //上课日期
    public String classDate;
    //上课人次
    public String personTimeInClass;
    //应到劳
    public String beDiligentInClass;
    //缺勞
    public String absenceFromWork;
    //提前安排上课
    public String advanceArrangement;
    //提前安排上课课次（长期线上）
    public String longTermOnline;
    //单独补课课次
    public String makeUpLessonsSeparately;
    //值班出勞
    public String onDutyAttendance;
    //试听课次
    public String audition;
    //补计算
    public String imputed;

    /**
     * Prints all twenty-five fields in declaration order: the Top set first, then the three
     * identifiers, then the unsuffixed set, each value in single quotes.
     */
    @Override
    public String toString() {
        // A null field prints as 'null' through string concatenation, which looks the same as a
        // field holding that text.
        return "AttendanceStatisticsBean{" +
                "indexTop='" + indexTop + '\'' +
                ", classDateTop='" + classDateTop + '\'' +
                ", personTimeInClassTop='" + personTimeInClassTop + '\'' +
                ", beDiligentInClassTop='" + beDiligentInClassTop + '\'' +
                ", absenceFromWorkTop='" + absenceFromWorkTop + '\'' +
                ", advanceArrangementTop='" + advanceArrangementTop + '\'' +
                ", longTermOnlineTop='" + longTermOnlineTop + '\'' +
                ", makeUpLessonsSeparatelyTop='" + makeUpLessonsSeparatelyTop + '\'' +
                ", onDutyAttendanceTop='" + onDutyAttendanceTop + '\'' +
                ", auditionTop='" + auditionTop + '\'' +
                ", imputedTop='" + imputedTop + '\'' +
                ", id='" + id + '\'' +
                ", employeeId='" + employeeId + '\'' +
                ", classId='" + classId + '\'' +
                ", index='" + index + '\'' +
                ", classDate='" + classDate + '\'' +
                ", personTimeInClass='" + personTimeInClass + '\'' +
                ", beDiligentInClass='" + beDiligentInClass + '\'' +
                ", absenceFromWork='" + absenceFromWork + '\'' +
                ", advanceArrangement='" + advanceArrangement + '\'' +
                ", longTermOnline='" + longTermOnline + '\'' +
                ", makeUpLessonsSeparately='" + makeUpLessonsSeparately + '\'' +
                ", onDutyAttendance='" + onDutyAttendance + '\'' +
                ", audition='" + audition + '\'' +
                ", imputed='" + imputed + '\'' +
                '}';
    }

    /**
     * indexTop is public, so a direct assignment elsewhere changes what this getter returns
     * without going through setIndexTop.
     */
    public String getIndexTop() {
        return indexTop;
    }

    public void setIndexTop(String indexTop) {
        this.indexTop = indexTop;
    }

    public String getClassDateTop() {
        return classDateTop;
    }

    public void setClassDateTop(String classDateTop) {
        this.classDateTop = classDateTop;
    }

    public String getPersonTimeInClassTop() {
        return personTimeInClassTop;
    }

    public void setPersonTimeInClassTop(String personTimeInClassTop) {
        this.personTimeInClassTop = personTimeInClassTop;
    }

    /**
     * Expected attendance and absence are separate text values. A caller that derives a present
     * count, for example 30 expected and 4 absent giving 26, must parse both values itself,
     * because nothing here does.
     */
    public String getBeDiligentInClassTop() {
        return beDiligentInClassTop;
    }

    public void setBeDiligentInClassTop(String beDiligentInClassTop) {
        this.beDiligentInClassTop = beDiligentInClassTop;
    }

    public String getAbsenceFromWorkTop() {
        return absenceFromWorkTop;
    }

    public void setAbsenceFromWorkTop(String absenceFromWorkTop) {
        this.absenceFromWorkTop = absenceFromWorkTop;
    }

    public String getAdvanceArrangementTop() {
        return advanceArrangementTop;
    }

    public void setAdvanceArrangementTop(String advanceArrangementTop) {
        this.advanceArrangementTop = advanceArrangementTop;
    }

    public String getLongTermOnlineTop() {
        return longTermOnlineTop;
    }

    public void setLongTermOnlineTop(String longTermOnlineTop) {
        this.longTermOnlineTop = longTermOnlineTop;
    }

    public String getMakeUpLessonsSeparatelyTop() {
        return makeUpLessonsSeparatelyTop;
    }

    public void setMakeUpLessonsSeparatelyTop(String makeUpLessonsSeparatelyTop) {
        this.makeUpLessonsSeparatelyTop = makeUpLessonsSeparatelyTop;
    }

    public String getOnDutyAttendanceTop() {
        return onDutyAttendanceTop;
    }

    public void setOnDutyAttendanceTop(String onDutyAttendanceTop) {
        this.onDutyAttendanceTop = onDutyAttendanceTop;
    }

    public String getAuditionTop() {
        return auditionTop;
    }

    public void setAuditionTop(String auditionTop) {
        this.auditionTop = auditionTop;
    }

    public String getImputedTop() {
        return imputedTop;
    }

    public void setImputedTop(String imputedTop) {
        this.imputedTop = imputedTop;
    }

    /**
     * id, employeeId and classId have no Top counterpart; each is a single field shared by both
     * sets of measures.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getEmployeeId() {
        return employeeId;
    }

    public void setEmployeeId(String employeeId) {
        this.employeeId = employeeId;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    /**
     * index and indexTop are separate fields, and setting one leaves the other unchanged, so each
     * set must be filled on its own.
     */
    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public String getClassDate() {
        return classDate;
    }

    public void setClassDate(String classDate) {
        this.classDate = classDate;
    }

    public String getPersonTimeInClass() {
        return personTimeInClass;
    }

    public void setPersonTimeInClass(String personTimeInClass) {
        this.personTimeInClass = personTimeInClass;
    }

    public String getBeDiligentInClass() {
        return beDiligentInClass;
    }

    public void setBeDiligentInClass(String beDiligentInClass) {
        this.beDiligentInClass = beDiligentInClass;
    }

    /**
     * absenceFromWork mirrors absenceFromWorkTop in the other set. The names differ only by the
     * suffix, so calling the wrong accessor returns the other set's value with no error.
     */
    public String getAbsenceFromWork() {
        return absenceFromWork;
    }

    public void setAbsenceFromWork(String absenceFromWork) {
        this.absenceFromWork = absenceFromWork;
    }

    public String getAdvanceArrangement() {
        return advanceArrangement;
    }

    public void setAdvanceArrangement(String advanceArrangement) {
        this.advanceArrangement = advanceArrangement;
    }

    /**
     * longTermOnline is a separate field from advanceArrangement, even though both count
     * advance-arranged lessons; nothing here adds one into the other.
     */
    public String getLongTermOnline() {
        return longTermOnline;
    }

    public void setLongTermOnline(String longTermOnline) {
        this.longTermOnline = longTermOnline;
    }

    public String getMakeUpLessonsSeparately() {
        return makeUpLessonsSeparately;
    }

    public void setMakeUpLessonsSeparately(String makeUpLessonsSeparately) {
        this.makeUpLessonsSeparately = makeUpLessonsSeparately;
    }

    public String getOnDutyAttendance() {
        return onDutyAttendance;
    }

    public void setOnDutyAttendance(String onDutyAttendance) {
        this.onDutyAttendance = onDutyAttendance;
    }

    public String getAudition() {
        return audition;
    }

    public void setAudition(String audition) {
        this.audition = audition;
    }

    /**
     * imputed is the last measure of the unsuffixed set; its Top counterpart is read through
     * getImputedTop.
     */
    public String getImputed() {
        return imputed;
    }

    public void setImputed(String imputed) {
        this.imputed = imputed;
    }

    /**
     * Arguments run in field declaration order: the eleven Top values, then id, employeeId and
     * classId, then the eleven unsuffixed values in the same measure order as the Top set. All
     * twenty-five are Strings, so an argument shifted by one position still compiles and moves
     * every later value into the wrong field. Setters can fill fields by name, but only after an
     * instance has been built with all twenty-five arguments.
     */
    public AttendanceStatisticsBean(String indexTop, String classDateTop, String personTimeInClassTop, String beDiligentInClassTop, String absenceFromWorkTop, String advanceArrangementTop, String longTermOnlineTop, String makeUpLessonsSeparatelyTop, String onDutyAttendanceTop, String auditionTop, String imputedTop, String id, String employeeId, String classId, String index, String classDate, String personTimeInClass, String beDiligentInClass, String absenceFromWork, String advanceArrangement, String longTermOnline, String makeUpLessonsSeparately, String onDutyAttendance, String audition, String imputed) {
        this.indexTop = indexTop;
        this.classDateTop = classDateTop;
        this.personTimeInClassTop = personTimeInClassTop;
        this.beDiligentInClassTop = beDiligentInClassTop;
        this.absenceFromWorkTop = absenceFromWorkTop;
        this.advanceArrangementTop = advanceArrangementTop;
        this.longTermOnlineTop = longTermOnlineTop;
        this.makeUpLessonsSeparatelyTop = makeUpLessonsSeparatelyTop;
        this.onDutyAttendanceTop = onDutyAttendanceTop;
        this.auditionTop = auditionTop;
        this.imputedTop = imputedTop;
        // The three identifiers sit between the two sets, at argument positions 12 to 14: id,
        // employeeId and classId.
        this.id = id;
        this.employeeId = employeeId;
        this.classId = classId;
        // The unsuffixed set starts here at argument position 15 with index, mirroring indexTop at
        // position 1.
        this.index = index;
        this.classDate = classDate;
        this.personTimeInClass = personTimeInClass;
        this.beDiligentInClass = beDiligentInClass;
        this.absenceFromWork = absenceFromWork;
        this.advanceArrangement = advanceArrangement;
        this.longTermOnline = longTermOnline;
        this.makeUpLessonsSeparately = makeUpLessonsSeparately;
        this.onDutyAttendance = onDutyAttendance;
        this.audition = audition;
        this.imputed = imputed;
    }
}
