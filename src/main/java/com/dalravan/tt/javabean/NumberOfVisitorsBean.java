/*
 * Holds one visitor row with the same fields as NumberOfPeopleVisitedBean minus timeDifference:
 * id, index, student name, call time, operation time and parental confirmation, all as Strings.
 * The all-arguments constructor sets them, the getters and setters read and replace them, and
 * toString prints them. Nothing is computed.
 */
package com.dalravan.tt.javabean;

public class NumberOfVisitorsBean {
    private String id;
    private String index;
    private String studentName;
    private String callTime;
    private String operationTime;
    private String parentalConfirmation;

    @Override
    public String toString() {
        // Six fields are printed in declaration order, and nulls appear as 'null' inside quotes.
        return "NumberOfVisitorsBean{" +
                "id='" + id + '\'' +
                ", index='" + index + '\'' +
                ", studentName='" + studentName + '\'' +
                ", callTime='" + callTime + '\'' +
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
     * The constructor takes six Strings, so code adapted from the seven-argument
     * NumberOfPeopleVisitedBean constructor must drop the timeDifference argument. Otherwise every
     * later argument lands one field off.
     */
    public NumberOfVisitorsBean(String id, String index, String studentName, String callTime, String operationTime, String parentalConfirmation) {
        this.id = id;
        this.index = index;
        this.studentName = studentName;
        this.callTime = callTime;
        this.operationTime = operationTime;
        this.parentalConfirmation = parentalConfirmation;
    }
}
