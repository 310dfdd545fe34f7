/*
 * Holds one visit row: id, index, student name, a call time, a time difference, an operation time
 * and a parental confirmation, all as Strings. The single constructor sets every field, the
 * getters and setters expose them one by one, and toString prints them. timeDifference is stored
 * as given, not calculated here from callTime and operationTime.
 */
package com.dalravan.tt.javabean;

public class NumberOfPeopleVisitedBean {
    private String id;
    private String index;
    private String studentName;
    private String callTime;
    /**
     * Because the bean never recomputes timeDifference, changing callTime or operationTime through
     * their setters leaves this value as it was.
     */
    private String timeDifference;
    private String operationTime;
    private String parentalConfirmation;

    @Override
    public String toString() {
        // id prints before index, matching the field order.
        return "NumberOfPeopleVisitedBean{" +
                "id='" + id + '\'' +
                ", index='" + index + '\'' +
                ", studentName='" + studentName + '\'' +
                ", callTime='" + callTime + '\'' +
                ", timeDifference='" + timeDifference + '\'' +
                ", operationTime='" + operationTime + '\'' +
                ", parentalConfirmation='" + parentalConfirmation + '\'' +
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

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public String getCallTime() {
        return callTime;
    }

    public void setCallTime(String callTime) {
        this.callTime = callTime;
    }

    public String getTimeDifference() {
        return timeDifference;
    }

    public void setTimeDifference(String timeDifference) {
        this.timeDifference = timeDifference;
    }

    public String getOperationTime() {
        return operationTime;
    }

    public void setOperationTime(String operationTime) {
        this.operationTime = operationTime;
    }

    public String getParentalConfirmation() {
        return parentalConfirmation;
    }

    public void setParentalConfirmation(String parentalConfirmation) {
        this.parentalConfirmation = parentalConfirmation;
    }

    /**
     * id comes first and index second here. All seven parameters are Strings, so swapping those
     * two still compiles.
     */
    public NumberOfPeopleVisitedBean(String id, String index, String studentName, String callTime, String timeDifference, String operationTime, String parentalConfirmation) {
        this.id = id;
        this.index = index;
        this.studentName = studentName;
        this.callTime = callTime;
        this.timeDifference = timeDifference;
        this.operationTime = operationTime;
        this.parentalConfirmation = parentalConfirmation;
    }
}
