/*
 * Carries one row of per-session roll-call statistics as text: an id, a display index, three
 * counts and a rate. Values go in through the six-argument constructor or the setters and come out
 * unchanged through the getters, with no parsing or validation. Any numeric meaning belongs to the
 * code that builds or reads the bean.
 */
package com.dalravan.tt.javabean;

/**
 * With only the full constructor declared, the class has no no-argument constructor.
 */
public class ClassTimesRollCallStatisticsBean {
    private String id;
    private String index;
    private String rolledCalledNumber;
    private String rollCallNumber;
    private String multiClassNumber;
    /**
     * Stored as given and never derived from the three counts, so changing a count through a
     * setter leaves this value as it was.
     */
    private String rollCallRate;

    /**
     * Prints the fields in declaration order, each in single quotes; a null field shows as 'null'.
     */
    @Override
    public String toString() {
        return "ClassRollCallStatisticsBean{" +
                "id='" + id + '\'' +
                ", index='" + index + '\'' +
                ", rolledCalledNumber='" + rolledCalledNumber + '\'' +
                ", rollCallNumber='" + rollCallNumber + '\'' +
                ", multiClassNumber='" + multiClassNumber + '\'' +
                ", rollCallRate='" + rollCallRate + '\'' +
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

    public String getRolledCalledNumber() {
        return rolledCalledNumber;
    }

    public void setRolledCalledNumber(String rolledCalledNumber) {
        this.rolledCalledNumber = rolledCalledNumber;
    }

    public String getRollCallNumber() {
        return rollCallNumber;
    }

    public void setRollCallNumber(String rollCallNumber) {
        this.rollCallNumber = rollCallNumber;
    }

    public String getMultiClassNumber() {
        return multiClassNumber;
    }

    public void setMultiClassNumber(String multiClassNumber) {
        this.multiClassNumber = multiClassNumber;
    }

    public String getRollCallRate() {
        return rollCallRate;
    }

    public void setRollCallRate(String rollCallRate) {
        this.rollCallRate = rollCallRate;
    }

    /**
     * All six parameters are String, so the compiler cannot catch arguments given in the wrong
     * positions.
     */
    public ClassTimesRollCallStatisticsBean(String id, String index, String rolledCalledNumber, String rollCallNumber, String multiClassNumber, String rollCallRate) {
        this.id = id;
        this.index = index;
        this.rolledCalledNumber = rolledCalledNumber;
        this.rollCallNumber = rollCallNumber;
        this.multiClassNumber = multiClassNumber;
        this.rollCallRate = rollCallRate;
    }
}
