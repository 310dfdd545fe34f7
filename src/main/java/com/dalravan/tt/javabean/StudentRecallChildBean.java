/*
 * Describes one entry in a student's class record: an on-shift date, a time span, the class, the
 * classroom and a second date named fullClassHourDate. Each is a String kept exactly as given. A
 * single constructor sets all five, and getters, setters and toString expose them.
 */
package com.dalravan.tt.javabean;

public class StudentRecallChildBean {
    /**
     * onShiftDate": "07月17日",
     * "classTime": "19:56:00-21:30:00",
     * "atClass": "班级名称",
     * "classroom": "教室名称",
     * "fullClassHourDate": "07月10日"
     */
    private String onShiftDate;
    /**
     * Start and end times share one string, for example 19:56:00-21:30:00. Splitting on its single
     * hyphen gives the two times.
     */
    private String classTime;
    private String atClass;
    private String classroom;
    /**
     * Like onShiftDate, the sample value 07月10日 has a month and day but no year. Comparing or
     * sorting these strings across a year boundary needs the year from somewhere else.
     */
    private String fullClassHourDate;

    @Override
    public String toString() {
        return "StudentRecallChildBean{" +
                "onShiftDate='" + onShiftDate + '\'' +
                ", classTime='" + classTime + '\'' +
                ", atClass='" + atClass + '\'' +
                ", classroom='" + classroom + '\'' +
                ", fullClassHourDate='" + fullClassHourDate + '\'' +
                '}';
    }

    public String getOnShiftDate() {
        return onShiftDate;
    }

    public void setOnShiftDate(String onShiftDate) {
        this.onShiftDate = onShiftDate;
    }

    public String getClassTime() {
        return classTime;
    }

    public void setClassTime(String classTime) {
        this.classTime = classTime;
    }

    public String getAtClass() {
        return atClass;
    }

    public void setAtClass(String atClass) {
        this.atClass = atClass;
    }

    public String getClassroom() {
        return classroom;
    }

    public void setClassroom(String classroom) {
        this.classroom = classroom;
    }

    public String getFullClassHourDate() {
        return fullClassHourDate;
    }

    public void setFullClassHourDate(String fullClassHourDate) {
        this.fullClassHourDate = fullClassHourDate;
    }

    /**
     * All five arguments are stored without checks, so null or empty values pass through
     * unchanged.
     */
    public StudentRecallChildBean(String onShiftDate, String classTime, String atClass, String classroom, String fullClassHourDate) {

        this.onShiftDate = onShiftDate;
        this.classTime = classTime;
        this.atClass = atClass;
        this.classroom = classroom;
        this.fullClassHourDate = fullClassHourDate;
    }
}
