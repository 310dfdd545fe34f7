/*
 * Holds one person's row for the attendance chart: an ID, a name, and three lesson counts for
 * regular, breakthrough and intensive classes. The counts stay as text, so a chart that plots or
 * sums them must parse each one and decide how to treat null or non-numeric values.
 */
package com.dalravan.tt.javabean;

/**
 * 图表统计:教研出勤情况
 * */
public class AttendancesCircumstancesChartBean {

    //ID
    private String id;
    //姓名
    private String name;
    //正课课次
    private String regularClassNumber;
    //破格课次
    private String breakthroughClassNumber;
    //密训课次
    private String intensiveClassNumber;

    /**
     * Lists the five fields in declaration order, each single-quoted.
     */
    @Override
    public String toString() {
        return "AttendancesCircumstancesChartBean{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", regularClassNumber='" + regularClassNumber + '\'' +
                ", breakthroughClassNumber='" + breakthroughClassNumber + '\'' +
                ", intensiveClassNumber='" + intensiveClassNumber + '\'' +
                '}';
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Nothing here relates the three counts. Adding regular, breakthrough and intensive sessions,
     * for example 12, 3 and 2 into 17, is left to the caller.
     */
    public String getRegularClassNumber() {
        return regularClassNumber;
    }

    public void setRegularClassNumber(String regularClassNumber) {
        this.regularClassNumber = regularClassNumber;
    }

    public String getBreakthroughClassNumber() {
        return breakthroughClassNumber;
    }

    public void setBreakthroughClassNumber(String breakthroughClassNumber) {
        this.breakthroughClassNumber = breakthroughClassNumber;
    }

    public String getIntensiveClassNumber() {
        return intensiveClassNumber;
    }

    public void setIntensiveClassNumber(String intensiveClassNumber) {
        this.intensiveClassNumber = intensiveClassNumber;
    }

    /**
     * Arguments follow field order, with the three counts last in the order regular, breakthrough,
     * intensive.
     */
    public AttendancesCircumstancesChartBean(String id, String name, String regularClassNumber, String breakthroughClassNumber, String intensiveClassNumber) {
        this.id = id;
        this.name = name;
        this.regularClassNumber = regularClassNumber;
        this.breakthroughClassNumber = breakthroughClassNumber;
        this.intensiveClassNumber = intensiveClassNumber;
    }
}
