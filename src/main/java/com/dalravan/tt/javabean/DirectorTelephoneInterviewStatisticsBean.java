/*
 * Holds one row of telephone interview statistics for a class and teacher pair. It stores an id, a
 * display index, the class and teacher names and four person counts. All eight values are Strings
 * set through the constructor or setters and returned unchanged. The bean does not relate the
 * counts to each other, so any totals or differences are computed elsewhere.
 */
package com.dalravan.tt.javabean;

public class DirectorTelephoneInterviewStatisticsBean {
    private String id;
    /**
     * Display position as text; if sorted as a String, "10" comes before "9".
     */
    private String index;
    private String className;
    private String teacherName;
    /**
     * The four counts from here on are stored independently, with no check that, for example,
     * missed and non-dialed counts stay within the visitor count.
     */
    private String numberOfVisitors;
    private String numberOfPeopleVisited;
    private String missedPersonTimes;
    private String nonDialedPersonTimes;


    /**
     * Prints all eight fields in declaration order, each quoted, with null shown as 'null'.
     */
    @Override
    public String toString() {
        return "DirectorTelephoneInterviewStatisticsBean{" +
                "id='" + id + '\'' +
                ", index='" + index + '\'' +
                ", className='" + className + '\'' +
                ", teacherName='" + teacherName + '\'' +
                ", numberOfVisitors='" + numberOfVisitors + '\'' +
                ", numberOfPeopleVisited='" + numberOfPeopleVisited + '\'' +
                ", missedPersonTimes='" + missedPersonTimes + '\'' +
                ", nonDialedPersonTimes='" + nonDialedPersonTimes + '\'' +
                '}';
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

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getNumberOfVisitors() {
        return numberOfVisitors;
    }

    public void setNumberOfVisitors(String numberOfVisitors) {
        this.numberOfVisitors = numberOfVisitors;
    }

    public String getNumberOfPeopleVisited() {
        return numberOfPeopleVisited;
    }

    public void setNumberOfPeopleVisited(String numberOfPeopleVisited) {
        this.numberOfPeopleVisited = numberOfPeopleVisited;
    }

    public String getMissedPersonTimes() {
        return missedPersonTimes;
    }

    public void setMissedPersonTimes(String missedPersonTimes) {
        this.missedPersonTimes = missedPersonTimes;
    }

    public String getNonDialedPersonTimes() {
        return nonDialedPersonTimes;
    }

    public void setNonDialedPersonTimes(String nonDialedPersonTimes) {
        this.nonDialedPersonTimes = nonDialedPersonTimes;
    }

    /**
     * Takes eight Strings in field order. Four adjacent parameters are counts of the same type, so
     * a swap between them compiles without error.
     */
    public DirectorTelephoneInterviewStatisticsBean(String id, String index, String className, String teacherName, String numberOfVisitors, String numberOfPeopleVisited, String missedPersonTimes, String nonDialedPersonTimes) {
        this.id = id;
        this.index = index;
        this.className = className;
        this.teacherName = teacherName;
        this.numberOfVisitors = numberOfVisitors;
        this.numberOfPeopleVisited = numberOfPeopleVisited;
        this.missedPersonTimes = missedPersonTimes;
        this.nonDialedPersonTimes = nonDialedPersonTimes;
    }
}
