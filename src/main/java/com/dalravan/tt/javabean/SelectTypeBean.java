/*
 * Holds one question type option as four Strings: a homework type, a busywork type, a question
 * field name and a text value. The constructor sets all four, each getter and setter handles one
 * field, and toString prints them.
 */
package com.dalravan.tt.javabean;

public class SelectTypeBean {

    /**
     * homeworkType and busyworkType are separate Strings; nothing here keeps them related.
     */
    private String homeworkType;
    private String busyworkType;
    private String questionFieldName;
    private String text;

    @Override
    public String toString() {
        return "SelectTypeBean{" +
                "homeworkType='" + homeworkType + '\'' +
                ", busyworkType='" + busyworkType + '\'' +
                ", questionFieldName='" + questionFieldName + '\'' +
                ", text='" + text + '\'' +
                '}';
    }

    public String getHomeworkType() {
        return homeworkType;
    }

    public void setHomeworkType(String homeworkType) {
        this.homeworkType = homeworkType;
    }

    public String getBusyworkType() {
        return busyworkType;
    }

    public void setBusyworkType(String busyworkType) {
        this.busyworkType = busyworkType;
    }

    public String getQuestionFieldName() {
        return questionFieldName;
    }

    public void setQuestionFieldName(String questionFieldName) {
        this.questionFieldName = questionFieldName;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * Sole constructor. The four Strings follow field order, so the two type arguments can be
     * swapped without any compile error.
     */
    public SelectTypeBean(String homeworkType, String busyworkType, String questionFieldName, String text) {
        this.homeworkType = homeworkType;
        this.busyworkType = busyworkType;
        this.questionFieldName = questionFieldName;
        this.text = text;
    }
}
