/*
 * Holds one row of a class's academic report as eleven plain String fields. It does no parsing,
 * totals or checks, so every count arrives and leaves as text exactly as the caller set it. Values
 * come in through the eleven-argument constructor or the setters, and go out through the getters
 * or toString. The counts form two groups of four, a previous-period group and a current-period
 * group, which the bean keeps side by side without relating them.
 */
package com.dalravan.tt.javabean;

/**
 * 学期报告
 * */
public class AcademicReportBean {
    //ID
    private String id;
    //序号
    private String orderNumber;
    //班级名称
    private String className;
    //上月/本季度：进劳
    private String lastMonthOrSeasonTurnOutForWork;
    //上月/本季度：缺劳
    private String lastMonthOrSeasonAbsenceFromDuty;
    //上月/本季度：补课劳
    private String lastMonthOrSeasonReplenishment;
    //上月/本季度：正课课次
    private String lastMonthOrSeasonClassTimes;
    //本月/总计：补课劳
    private String thisMonthOrSeasonReplenishment;
    //本月/总计：进劳
    private String thisMonthOrSeasonTurnOutForWork;
    //本月/总计：缺劳
    private String thisMonthOrSeasonAbsenceFromDuty;
    //本月/总计：正课课次
    private String thisMonthOrSeasonClassTimes;

    /**
     * Builds a one-line debug form that lists all eleven fields in declaration order, each value
     * wrapped in single quotes.
     */
    @Override
    public String toString() {
        // String concatenation turns a null field into the text null, so an unset field prints as
        // id='null' and looks the same as a field that holds the string null.
        return "AcademicReportBean{" +
                "id='" + id + '\'' +
                ", orderNumber='" + orderNumber + '\'' +
                ", className='" + className + '\'' +
                ", lastMonthOrSeasonTurnOutForWork='" + lastMonthOrSeasonTurnOutForWork + '\'' +
                ", lastMonthOrSeasonAbsenceFromDuty='" + lastMonthOrSeasonAbsenceFromDuty + '\'' +
                ", lastMonthOrSeasonReplenishment='" + lastMonthOrSeasonReplenishment + '\'' +
                ", lastMonthOrSeasonClassTimes='" + lastMonthOrSeasonClassTimes + '\'' +
                ", thisMonthOrSeasonReplenishment='" + thisMonthOrSeasonReplenishment + '\'' +
                ", thisMonthOrSeasonTurnOutForWork='" + thisMonthOrSeasonTurnOutForWork + '\'' +
                ", thisMonthOrSeasonAbsenceFromDuty='" + thisMonthOrSeasonAbsenceFromDuty + '\'' +
                ", thisMonthOrSeasonClassTimes='" + thisMonthOrSeasonClassTimes + '\'' +
                '}';
    }

    /**
     * Returns the identifier as stored; nothing here checks that it is unique or non-empty.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * The order number is kept as text, so a caller that sorts rows by it with String comparison
     * puts "10" before "2".
     */
    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    /**
     * Every getter returns raw text, so a caller that sums counts must parse each value and handle
     * null or non-numeric input itself, because the bean never converts anything.
     */
    public String getLastMonthOrSeasonTurnOutForWork() {
        return lastMonthOrSeasonTurnOutForWork;
    }

    public void setLastMonthOrSeasonTurnOutForWork(String lastMonthOrSeasonTurnOutForWork) {
        this.lastMonthOrSeasonTurnOutForWork = lastMonthOrSeasonTurnOutForWork;
    }

    public String getLastMonthOrSeasonAbsenceFromDuty() {
        return lastMonthOrSeasonAbsenceFromDuty;
    }

    public void setLastMonthOrSeasonAbsenceFromDuty(String lastMonthOrSeasonAbsenceFromDuty) {
        this.lastMonthOrSeasonAbsenceFromDuty = lastMonthOrSeasonAbsenceFromDuty;
    }

    public String getLastMonthOrSeasonReplenishment() {
        return lastMonthOrSeasonReplenishment;
    }

    public void setLastMonthOrSeasonReplenishment(String lastMonthOrSeasonReplenishment) {
        this.lastMonthOrSeasonReplenishment = lastMonthOrSeasonReplenishment;
    }

    public String getLastMonthOrSeasonClassTimes() {
        return lastMonthOrSeasonClassTimes;
    }

    public void setLastMonthOrSeasonClassTimes(String lastMonthOrSeasonClassTimes) {
        this.lastMonthOrSeasonClassTimes = lastMonthOrSeasonClassTimes;
    }

    public String getThisMonthOrSeasonReplenishment() {
        return thisMonthOrSeasonReplenishment;
    }

    public void setThisMonthOrSeasonReplenishment(String thisMonthOrSeasonReplenishment) {
        this.thisMonthOrSeasonReplenishment = thisMonthOrSeasonReplenishment;
    }

    public String getThisMonthOrSeasonTurnOutForWork() {
        return thisMonthOrSeasonTurnOutForWork;
    }

    public void setThisMonthOrSeasonTurnOutForWork(String thisMonthOrSeasonTurnOutForWork) {
        this.thisMonthOrSeasonTurnOutForWork = thisMonthOrSeasonTurnOutForWork;
    }

    public String getThisMonthOrSeasonAbsenceFromDuty() {
        return thisMonthOrSeasonAbsenceFromDuty;
    }

    public void setThisMonthOrSeasonAbsenceFromDuty(String thisMonthOrSeasonAbsenceFromDuty) {
        this.thisMonthOrSeasonAbsenceFromDuty = thisMonthOrSeasonAbsenceFromDuty;
    }

    public String getThisMonthOrSeasonClassTimes() {
        return thisMonthOrSeasonClassTimes;
    }

    public void setThisMonthOrSeasonClassTimes(String thisMonthOrSeasonClassTimes) {
        this.thisMonthOrSeasonClassTimes = thisMonthOrSeasonClassTimes;
    }

    /**
     * Parameters follow field declaration order. The current-period group starts with
     * replenishment, then turn-out, absence and class times, while the previous-period group
     * starts with turn-out. All eleven parameters are Strings, so passing both groups in the same
     * pattern compiles but silently swaps values. No no-arg constructor is declared, so every
     * instance is built with all eleven values supplied, even if some are null.
     */
    public AcademicReportBean(String id, String orderNumber, String className, String lastMonthOrSeasonTurnOutForWork, String lastMonthOrSeasonAbsenceFromDuty, String lastMonthOrSeasonReplenishment, String lastMonthOrSeasonClassTimes, String thisMonthOrSeasonReplenishment, String thisMonthOrSeasonTurnOutForWork, String thisMonthOrSeasonAbsenceFromDuty, String thisMonthOrSeasonClassTimes) {
        // Each argument is stored unchanged, including null or empty text.
        this.id = id;
        this.orderNumber = orderNumber;
        this.className = className;
        this.lastMonthOrSeasonTurnOutForWork = lastMonthOrSeasonTurnOutForWork;
        this.lastMonthOrSeasonAbsenceFromDuty = lastMonthOrSeasonAbsenceFromDuty;
        this.lastMonthOrSeasonReplenishment = lastMonthOrSeasonReplenishment;
        this.lastMonthOrSeasonClassTimes = lastMonthOrSeasonClassTimes;
        this.thisMonthOrSeasonReplenishment = thisMonthOrSeasonReplenishment;
        this.thisMonthOrSeasonTurnOutForWork = thisMonthOrSeasonTurnOutForWork;
        this.thisMonthOrSeasonAbsenceFromDuty = thisMonthOrSeasonAbsenceFromDuty;
        this.thisMonthOrSeasonClassTimes = thisMonthOrSeasonClassTimes;
    }
}
