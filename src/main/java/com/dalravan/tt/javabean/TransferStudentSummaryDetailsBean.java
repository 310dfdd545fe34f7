/*
 * Holds one row of student summary details as seven text values set by the constructor. Dates,
 * duration and the picture link are all plain strings, so this type fixes no format and does no
 * parsing. The getters and setters only pass values through.
 */
package com.dalravan.tt.javabean;

/**
 * @desc 教师端-学生交接班-学生汇总弹窗Bean
 */
public class TransferStudentSummaryDetailsBean {
    private String index;
    private String studentName;
    private String callPeople;
    /**
     * callDate and uploadDate are free text with no format enforced. Comparing them as strings
     * orders them correctly only if every producer uses the same zero-padded layout.
     */
    private String callDate;
    private String uploadDate;
    /**
     * No unit or format is recorded, so "90" and "1:30" are both accepted.
     */
    private String duration;
    /**
     * Stored exactly as given. Nothing here checks that it is a well-formed link or that it is
     * non-empty.
     */
    private String uploadPicUrl;

    /**
     * Prints all seven fields in single quotes in declaration order; a null prints as 'null'.
     */
    @Override
    public String toString() {
        return "TransferStudentSummaryDetailsBean{" +
                "index='" + index + '\'' +
                ", studentName='" + studentName + '\'' +
                ", callPeople='" + callPeople + '\'' +
                ", callDate='" + callDate + '\'' +
                ", uploadDate='" + uploadDate + '\'' +
                ", duration='" + duration + '\'' +
                ", uploadPicUrl='" + uploadPicUrl + '\'' +
                '}';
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

    public String getCallPeople() {
        return callPeople;
    }

    public void setCallPeople(String callPeople) {
        this.callPeople = callPeople;
    }

    public String getCallDate() {
        return callDate;
    }

    public void setCallDate(String callDate) {
        this.callDate = callDate;
    }

    public String getUploadDate() {
        return uploadDate;
    }

    public void setUploadDate(String uploadDate) {
        this.uploadDate = uploadDate;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getUploadPicUrl() {
        return uploadPicUrl;
    }

    public void setUploadPicUrl(String uploadPicUrl) {
        this.uploadPicUrl = uploadPicUrl;
    }

    /**
     * The only constructor takes seven Strings in field order. callDate, uploadDate and duration
     * are adjacent, so a swap among them compiles and only shows up in the stored values.
     */
    public TransferStudentSummaryDetailsBean(String index, String studentName, String callPeople, String callDate, String uploadDate, String duration, String uploadPicUrl) {
        this.index = index;
        this.studentName = studentName;
        this.callPeople = callPeople;
        this.callDate = callDate;
        this.uploadDate = uploadDate;
        this.duration = duration;
        this.uploadPicUrl = uploadPicUrl;
    }
}
