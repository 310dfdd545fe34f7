/*
 * Holds a table row of work statistics as text in two parallel groups. The first eleven fields end
 * in Top, and the next thirteen have the same base names plus id and classDate. All twenty-four
 * fields are public, so callers can read and write them directly as well as through the getters
 * and setters. Those accessors add no logic, so both routes always see the same value. The
 * constructor fills every field at once, and nothing converts, validates or relates the Top group
 * to the other group.
 */
package com.dalravan.tt.javabean;

/**
 * @desc 教师端-数据汇总-上班统计
 */
public class TurnOutForWorkStatisticsBean {
    /**
     * Start of the Top group. Each field pairs by base name with a field in the second group, but
     * no code copies or compares them, so keeping each pair consistent is the caller's job.
     */
    public String indexTop;
    public String classNameTop;
    public String personTimeInClassTop;
    public String actualAttendanceInClassTop;
    public String arrangePersonTimesInAdvanceTop;
    public String longTermOnlinePersonTimesTop;
    public String numberOfIndividualMakeUpClassesTop;
    public String numberOfAbsenteeismOnDutyTop;
    public String attendanceInClassTop;
    /**
     * The only field in this group starting with a capital letter. Its accessors are
     * getAuditionTimesTop and setAuditionTimesTop, so JavaBeans introspection calls the property
     * auditionTimesTop while the field itself is AuditionTimesTop.
     */
    public String AuditionTimesTop;
    public String imputedPersonTimesTop;

    /**
     * Start of the second group. id and classDate exist only here and have no Top counterpart, so
     * this group has thirteen fields against eleven.
     */
    public String id;
    public String index;
    /**
     * A date held as a String with no format fixed by this type, so ordering by it depends on how
     * callers fill it.
     */
    public String classDate;
    public String className;
    /**
     * All counts in this group are Strings, so adding rows up, for example "3" plus "4", needs
     * Integer.parseInt or similar first. Otherwise string concatenation yields "34".
     */
    public String personTimeInClass;
    public String actualAttendanceInClass;
    public String arrangePersonTimesInAdvance;
    public String longTermOnlinePersonTimes;
    public String numberOfIndividualMakeUpClasses;
    public String numberOfAbsenteeismOnDuty;
    public String attendanceInClass;
    /**
     * Capitalised like AuditionTimesTop; its accessors are getAuditionTimes and setAuditionTimes.
     */
    public String AuditionTimes;
    public String imputedPersonTimes;

    /**
     * Prints the Top group first, then the second group, each in declaration order with values in
     * single quotes. A null field prints as 'null'. The labels for the two capitalised fields keep
     * the leading capital.
     */
    @Override
    public String toString() {
        return "TurnOutForWorkStatisticsBean{" +
                "indexTop='" + indexTop + '\'' +
                ", classNameTop='" + classNameTop + '\'' +
                ", personTimeInClassTop='" + personTimeInClassTop + '\'' +
                ", actualAttendanceInClassTop='" + actualAttendanceInClassTop + '\'' +
                ", arrangePersonTimesInAdvanceTop='" + arrangePersonTimesInAdvanceTop + '\'' +
                ", longTermOnlinePersonTimesTop='" + longTermOnlinePersonTimesTop + '\'' +
                ", numberOfIndividualMakeUpClassesTop='" + numberOfIndividualMakeUpClassesTop + '\'' +
                ", numberOfAbsenteeismOnDutyTop='" + numberOfAbsenteeismOnDutyTop + '\'' +
                ", attendanceInClassTop='" + attendanceInClassTop + '\'' +
                ", AuditionTimesTop='" + AuditionTimesTop + '\'' +
                ", imputedPersonTimesTop='" + imputedPersonTimesTop + '\'' +
                ", id='" + id + '\'' +
                ", index='" + index + '\'' +
                ", classDate='" + classDate + '\'' +
                ", className='" + className + '\'' +
                ", personTimeInClass='" + personTimeInClass + '\'' +
                ", actualAttendanceInClass='" + actualAttendanceInClass + '\'' +
                ", arrangePersonTimesInAdvance='" + arrangePersonTimesInAdvance + '\'' +
                ", longTermOnlinePersonTimes='" + longTermOnlinePersonTimes + '\'' +
                ", numberOfIndividualMakeUpClasses='" + numberOfIndividualMakeUpClasses + '\'' +
                ", numberOfAbsenteeismOnDuty='" + numberOfAbsenteeismOnDuty + '\'' +
                ", attendanceInClass='" + attendanceInClass + '\'' +
                ", AuditionTimes='" + AuditionTimes + '\'' +
                ", imputedPersonTimes='" + imputedPersonTimes + '\'' +
                '}';
    }

    /**
     * The getters and setters below only return or assign the matching public field. Writing the
     * field directly, for example bean.className = "A", is seen at once by getClassName().
     */
    public String getIndexTop() {
        return indexTop;
    }

    public void setIndexTop(String indexTop) {
        this.indexTop = indexTop;
    }

    public String getClassNameTop() {
        return classNameTop;
    }

    public void setClassNameTop(String classNameTop) {
        this.classNameTop = classNameTop;
    }

    public String getPersonTimeInClassTop() {
        return personTimeInClassTop;
    }

    public void setPersonTimeInClassTop(String personTimeInClassTop) {
        this.personTimeInClassTop = personTimeInClassTop;
    }

    public String getActualAttendanceInClassTop() {
        return actualAttendanceInClassTop;
    }

    public void setActualAttendanceInClassTop(String actualAttendanceInClassTop) {
        this.actualAttendanceInClassTop = actualAttendanceInClassTop;
    }

    public String getArrangePersonTimesInAdvanceTop() {
        return arrangePersonTimesInAdvanceTop;
    }

    public void setArrangePersonTimesInAdvanceTop(String arrangePersonTimesInAdvanceTop) {
        this.arrangePersonTimesInAdvanceTop = arrangePersonTimesInAdvanceTop;
    }

    public String getLongTermOnlinePersonTimesTop() {
        return longTermOnlinePersonTimesTop;
    }

    public void setLongTermOnlinePersonTimesTop(String longTermOnlinePersonTimesTop) {
        this.longTermOnlinePersonTimesTop = longTermOnlinePersonTimesTop;
    }

    public String getNumberOfIndividualMakeUpClassesTop() {
        return numberOfIndividualMakeUpClassesTop;
    }

    public void setNumberOfIndividualMakeUpClassesTop(String numberOfIndividualMakeUpClassesTop) {
        this.numberOfIndividualMakeUpClassesTop = numberOfIndividualMakeUpClassesTop;
    }

    public String getNumberOfAbsenteeismOnDutyTop() {
        return numberOfAbsenteeismOnDutyTop;
    }

    public void setNumberOfAbsenteeismOnDutyTop(String numberOfAbsenteeismOnDutyTop) {
        this.numberOfAbsenteeismOnDutyTop = numberOfAbsenteeismOnDutyTop;
    }

    public String getAttendanceInClassTop() {
        return attendanceInClassTop;
    }

    public void setAttendanceInClassTop(String attendanceInClassTop) {
        this.attendanceInClassTop = attendanceInClassTop;
    }

    public String getAuditionTimesTop() {
        return AuditionTimesTop;
    }

    /**
     * The parameter is lower-case auditionTimesTop and the field is AuditionTimesTop. The names
     * differ, so the plain assignment reaches the field without this and nothing is shadowed.
     */
    public void setAuditionTimesTop(String auditionTimesTop) {
        AuditionTimesTop = auditionTimesTop;
    }

    public String getImputedPersonTimesTop() {
        return imputedPersonTimesTop;
    }

    public void setImputedPersonTimesTop(String imputedPersonTimesTop) {
        this.imputedPersonTimesTop = imputedPersonTimesTop;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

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

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getPersonTimeInClass() {
        return personTimeInClass;
    }

    public void setPersonTimeInClass(String personTimeInClass) {
        this.personTimeInClass = personTimeInClass;
    }

    public String getActualAttendanceInClass() {
        return actualAttendanceInClass;
    }

    public void setActualAttendanceInClass(String actualAttendanceInClass) {
        this.actualAttendanceInClass = actualAttendanceInClass;
    }

    public String getArrangePersonTimesInAdvance() {
        return arrangePersonTimesInAdvance;
    }

    public void setArrangePersonTimesInAdvance(String arrangePersonTimesInAdvance) {
        this.arrangePersonTimesInAdvance = arrangePersonTimesInAdvance;
    }

    public String getLongTermOnlinePersonTimes() {
        return longTermOnlinePersonTimes;
    }

    public void setLongTermOnlinePersonTimes(String longTermOnlinePersonTimes) {
        this.longTermOnlinePersonTimes = longTermOnlinePersonTimes;
    }

    public String getNumberOfIndividualMakeUpClasses() {
        return numberOfIndividualMakeUpClasses;
    }

    public void setNumberOfIndividualMakeUpClasses(String numberOfIndividualMakeUpClasses) {
        this.numberOfIndividualMakeUpClasses = numberOfIndividualMakeUpClasses;
    }

    public String getNumberOfAbsenteeismOnDuty() {
        return numberOfAbsenteeismOnDuty;
    }

    public void setNumberOfAbsenteeismOnDuty(String numberOfAbsenteeismOnDuty) {
        this.numberOfAbsenteeismOnDuty = numberOfAbsenteeismOnDuty;
    }

    public String getAttendanceInClass() {
        return attendanceInClass;
    }

    public void setAttendanceInClass(String attendanceInClass) {
        this.attendanceInClass = attendanceInClass;
    }

    public String getAuditionTimes() {
        return AuditionTimes;
    }

    /**
     * Same case difference as setAuditionTimesTop: the parameter auditionTimes does not hide the
     * field AuditionTimes.
     */
    public void setAuditionTimes(String auditionTimes) {
        AuditionTimes = auditionTimes;
    }

    public String getImputedPersonTimes() {
        return imputedPersonTimes;
    }

    public void setImputedPersonTimes(String imputedPersonTimes) {
        this.imputedPersonTimes = imputedPersonTimes;
    }

    /**
     * The only constructor takes twenty-four String arguments: the eleven Top values first, then
     * id, index, classDate and the remaining ten. Every argument has the same type, so misplacing
     * one, for example passing classDate where index belongs, compiles and fails only at runtime.
     * No no-argument constructor exists, so each instance needs all twenty-four values.
     */
    public TurnOutForWorkStatisticsBean(String indexTop, String classNameTop, String personTimeInClassTop, String actualAttendanceInClassTop, String arrangePersonTimesInAdvanceTop, String longTermOnlinePersonTimesTop, String numberOfIndividualMakeUpClassesTop, String numberOfAbsenteeismOnDutyTop, String attendanceInClassTop, String auditionTimesTop, String imputedPersonTimesTop, String id, String index, String classDate, String className, String personTimeInClass, String actualAttendanceInClass, String arrangePersonTimesInAdvance, String longTermOnlinePersonTimes, String numberOfIndividualMakeUpClasses, String numberOfAbsenteeismOnDuty, String attendanceInClass, String auditionTimes, String imputedPersonTimes) {
        this.indexTop = indexTop;
        this.classNameTop = classNameTop;
        this.personTimeInClassTop = personTimeInClassTop;
        this.actualAttendanceInClassTop = actualAttendanceInClassTop;
        this.arrangePersonTimesInAdvanceTop = arrangePersonTimesInAdvanceTop;
        this.longTermOnlinePersonTimesTop = longTermOnlinePersonTimesTop;
        this.numberOfIndividualMakeUpClassesTop = numberOfIndividualMakeUpClassesTop;
        this.numberOfAbsenteeismOnDutyTop = numberOfAbsenteeismOnDutyTop;
        this.attendanceInClassTop = attendanceInClassTop;
        // Assigned without this because the lower-case parameter does not shadow the capitalised
        // field.
        AuditionTimesTop = auditionTimesTop;
        this.imputedPersonTimesTop = imputedPersonTimesTop;
        this.id = id;
        this.index = index;
        this.classDate = classDate;
        this.className = className;
        this.personTimeInClass = personTimeInClass;
        this.actualAttendanceInClass = actualAttendanceInClass;
        this.arrangePersonTimesInAdvance = arrangePersonTimesInAdvance;
        this.longTermOnlinePersonTimes = longTermOnlinePersonTimes;
        this.numberOfIndividualMakeUpClasses = numberOfIndividualMakeUpClasses;
        this.numberOfAbsenteeismOnDuty = numberOfAbsenteeismOnDuty;
        this.attendanceInClass = attendanceInClass;
        // Same as above: auditionTimes and AuditionTimes are different identifiers.
        AuditionTimes = auditionTimes;
        this.imputedPersonTimes = imputedPersonTimes;
    }
}
