/*
 * Holds one row of per-period statistics: a name and five text values for numbered time slots. The
 * constructor sets all six at once, and the getters and setters then read or replace single
 * values. The slot count is fixed by the field list, and no value is parsed or checked.
 */
package com.dalravan.tt.javabean;

/**
 * @desc 助教上班统计-分类统计-时段
 */
public class TurnOutForWorkStatisticsOfClassBean {
    /**
     * Free text with no uniqueness or non-empty rule applied here.
     */
    private String name;
    /**
     * The five slots are separate fields, not an array. Adding a sixth period means a new field, a
     * getter and setter pair, another constructor parameter and another toString entry.
     */
    private String timeQuantum1;
    private String timeQuantum2;
    private String timeQuantum3;
    private String timeQuantum4;
    private String timeQuantum5;

    /**
     * Prints name and then slots one to five in single quotes; a null slot prints as 'null'.
     */
    @Override
    public String toString() {
        return "TurnOutForWorkStatisticsOfClassBean{" +
                "name='" + name + '\'' +
                ", timeQuantum1='" + timeQuantum1 + '\'' +
                ", timeQuantum2='" + timeQuantum2 + '\'' +
                ", timeQuantum3='" + timeQuantum3 + '\'' +
                ", timeQuantum4='" + timeQuantum4 + '\'' +
                ", timeQuantum5='" + timeQuantum5 + '\'' +
                '}';
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTimeQuantum1() {
        return timeQuantum1;
    }

    public void setTimeQuantum1(String timeQuantum1) {
        this.timeQuantum1 = timeQuantum1;
    }

    public String getTimeQuantum2() {
        return timeQuantum2;
    }

    public void setTimeQuantum2(String timeQuantum2) {
        this.timeQuantum2 = timeQuantum2;
    }

    public String getTimeQuantum3() {
        return timeQuantum3;
    }

    public void setTimeQuantum3(String timeQuantum3) {
        this.timeQuantum3 = timeQuantum3;
    }

    public String getTimeQuantum4() {
        return timeQuantum4;
    }

    public void setTimeQuantum4(String timeQuantum4) {
        this.timeQuantum4 = timeQuantum4;
    }

    public String getTimeQuantum5() {
        return timeQuantum5;
    }

    public void setTimeQuantum5(String timeQuantum5) {
        this.timeQuantum5 = timeQuantum5;
    }

    /**
     * The only constructor; slot values must be passed in order one to five. All are String, so
     * passing them out of order still compiles.
     */
    public TurnOutForWorkStatisticsOfClassBean(String name, String timeQuantum1, String timeQuantum2, String timeQuantum3, String timeQuantum4, String timeQuantum5) {
        this.name = name;
        this.timeQuantum1 = timeQuantum1;
        this.timeQuantum2 = timeQuantum2;
        this.timeQuantum3 = timeQuantum3;
        this.timeQuantum4 = timeQuantum4;
        this.timeQuantum5 = timeQuantum5;
    }
}
