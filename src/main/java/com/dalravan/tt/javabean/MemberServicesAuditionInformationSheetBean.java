/*
 * Holds one row of audition information as fifteen String fields: identifiers, student and staff
 * names, class and classroom details, audition timing and status, and who added the row and when.
 * The single constructor sets every field in a fixed order, each field has a plain getter and
 * setter, and toString lists them all. No field is derived from another and no value is checked.
 */
package com.dalravan.tt.javabean;

public class MemberServicesAuditionInformationSheetBean {
    /**
     * index and id are separate fields, and nothing here ties one to the other, so each must be
     * set on its own.
     */
    private String index;
    private String id;
    private String studentName;
    private String studentStatus;
    private String employeeName;
    private String inputClassName;
    private String auditionClassName;
    private String auditionTeacher;
    private String auditionClassroom;
    /**
     * auditionData and auditionTime are stored separately. Combining or ordering them is left to
     * callers, who must parse both Strings.
     */
    private String auditionData;
    private String auditionTime;
    private String auditionStatus;
    /**
     * isChangeSchool is a String flag, so tests on it need equals, and null is possible when
     * nothing sets it.
     */
    private String isChangeSchool;
    private String addTeacher;
    private String addDateAndTime;

    @Override
    public String toString() {
        // With fifteen fields, the output keeps declaration order: index first, addDateAndTime
        // last. A null field prints as 'null' inside quotes.
        return "MemberServicesAuditionInformationSheetBean{" +
                "index='" + index + '\'' +
                ", id='" + id + '\'' +
                ", studentName='" + studentName + '\'' +
                ", studentStatus='" + studentStatus + '\'' +
                ", employeeName='" + employeeName + '\'' +
                ", inputClassName='" + inputClassName + '\'' +
                ", auditionClassName='" + auditionClassName + '\'' +
                ", auditionTeacher='" + auditionTeacher + '\'' +
                ", auditionClassroom='" + auditionClassroom + '\'' +
                ", auditionData='" + auditionData + '\'' +
                ", auditionTime='" + auditionTime + '\'' +
                ", auditionStatus='" + auditionStatus + '\'' +
                ", isChangeSchool='" + isChangeSchool + '\'' +
                ", addTeacher='" + addTeacher + '\'' +
                ", addDateAndTime='" + addDateAndTime + '\'' +
                '}';
    }

    public String getIndex() {
        return index;
    }

    /**
     * Setters like this one assign directly without validation, so null or empty values are
     * accepted and simply overwrite the previous value.
     */
    public void setIndex(String index) {
        this.index = index;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public String getStudentStatus() {
        return studentStatus;
    }

    public void setStudentStatus(String studentStatus) {
        this.studentStatus = studentStatus;
    }

    public String getEmployeeName() {
        return employeeName;
    }

    public void setEmployeeName(String employeeName) {
        this.employeeName = employeeName;
    }

    public String getInputClassName() {
        return inputClassName;
    }

    public void setInputClassName(String inputClassName) {
        this.inputClassName = inputClassName;
    }

    public String getAuditionClassName() {
        return auditionClassName;
    }

    public void setAuditionClassName(String auditionClassName) {
        this.auditionClassName = auditionClassName;
    }

    public String getAuditionTeacher() {
        return auditionTeacher;
    }

    public void setAuditionTeacher(String auditionTeacher) {
        this.auditionTeacher = auditionTeacher;
    }

    public String getAuditionClassroom() {
        return auditionClassroom;
    }

    public void setAuditionClassroom(String auditionClassroom) {
        this.auditionClassroom = auditionClassroom;
    }

    public String getAuditionData() {
        return auditionData;
    }

    public void setAuditionData(String auditionData) {
        this.auditionData = auditionData;
    }

    public String getAuditionTime() {
        return auditionTime;
    }

    public void setAuditionTime(String auditionTime) {
        this.auditionTime = auditionTime;
    }

    public String getAuditionStatus() {
        return auditionStatus;
    }

    public void setAuditionStatus(String auditionStatus) {
        this.auditionStatus = auditionStatus;
    }

    public String getIsChangeSchool() {
        return isChangeSchool;
    }

    public void setIsChangeSchool(String isChangeSchool) {
        this.isChangeSchool = isChangeSchool;
    }

    public String getAddTeacher() {
        return addTeacher;
    }

    public void setAddTeacher(String addTeacher) {
        this.addTeacher = addTeacher;
    }

    public String getAddDateAndTime() {
        return addDateAndTime;
    }

    public void setAddDateAndTime(String addDateAndTime) {
        this.addDateAndTime = addDateAndTime;
    }

    /**
     * The fifteen Strings must follow this order. auditionData is tenth and auditionTime eleventh,
     * so passing them the other way round compiles and stores each in the wrong field.
     */
    public MemberServicesAuditionInformationSheetBean(String index, String id, String studentName, String studentStatus, String employeeName, String inputClassName, String auditionClassName, String auditionTeacher, String auditionClassroom, String auditionData, String auditionTime, String auditionStatus, String isChangeSchool, String addTeacher, String addDateAndTime) {
        this.index = index;
        this.id = id;
        this.studentName = studentName;
        this.studentStatus = studentStatus;
        this.employeeName = employeeName;
        this.inputClassName = inputClassName;
        this.auditionClassName = auditionClassName;
        this.auditionTeacher = auditionTeacher;
        this.auditionClassroom = auditionClassroom;
        this.auditionData = auditionData;
        this.auditionTime = auditionTime;
        this.auditionStatus = auditionStatus;
        this.isChangeSchool = isChangeSchool;
        this.addTeacher = addTeacher;
        this.addDateAndTime = addDateAndTime;
    }
}
