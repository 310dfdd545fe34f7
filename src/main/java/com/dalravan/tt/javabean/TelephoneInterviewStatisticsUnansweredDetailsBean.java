/*
 * Models one item of phoneStatisticsUnansweredDetailsItems from the class Javadoc: a student's
 * unanswered phone interview. Its six String fields are set by a single constructor and exposed
 * through getters, setters and toString.
 */
package com.dalravan.tt.javabean;

/**
 * data:{phoneStatisticsUnansweredDetailsItems: [
 * {index: 1, studentId: "1", studentName, messageId, diff: "18", phoneInterviewDate: "20180621 22:31" }
 * {index: 2, studentId: "1", studentName, messageId, diff: "18", phoneInterviewDate: "20180621 22:31" }]
 */

public class TelephoneInterviewStatisticsUnansweredDetailsBean {

    /**
     * The sample sends index as the number 1, but it is held here as a String. A caller with a
     * numeric value must turn it into text first.
     */
    private String index;
    private String studentId;
    private String studentName;
    private String messageId;
    /**
     * The sample value is "18". It is kept as unparsed text, and this class gives it no unit or
     * meaning.
     */
    private String diff;
    /**
     * Date and time share one string, and the date part has no separators, for example 20180621
     * 22:31, which fits the pattern yyyyMMdd HH:mm.
     */
    private String phoneInterviewDate;

    @Override
    public String toString() {
        return "TelephoneInterviewStatisticsUnansweredDetailsBean{" +
                "index='" + index + '\'' +
                ", studentId='" + studentId + '\'' +
                ", studentName='" + studentName + '\'' +
                ", messageId='" + messageId + '\'' +
                ", diff='" + diff + '\'' +
                ", phoneInterviewDate='" + phoneInterviewDate + '\'' +
                '}';
    }

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getDiff() {
        return diff;
    }

    public void setDiff(String diff) {
        this.diff = diff;
    }

    public String getPhoneInterviewDate() {
        return phoneInterviewDate;
    }

    public void setPhoneInterviewDate(String phoneInterviewDate) {
        this.phoneInterviewDate = phoneInterviewDate;
    }

    /**
     * Every argument is stored as given. A null leaves its field null, and toString then prints
     * 'null'.
     */
    public TelephoneInterviewStatisticsUnansweredDetailsBean(String index, String studentId, String studentName, String messageId, String diff, String phoneInterviewDate) {

        this.index = index;
        this.studentId = studentId;
        this.studentName = studentName;
        this.messageId = messageId;
        this.diff = diff;
        this.phoneInterviewDate = phoneInterviewDate;
    }
}
