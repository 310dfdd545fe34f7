/*
 * Holds one row of exam scoring data as eight text values filled by the constructor. It uses the
 * same seven fields as TestManagementSelectStudentBean plus sendState. The getters and setters
 * only read and write the fields, so any parsing or checking of grades or states happens outside
 * this type.
 */
package com.dalravan.tt.javabean;

/**
 * @desc 教师端-测试管理登记测试分数Bean；
 */
public class TestManagementStartExamBean {
    private String index;
    private String studentId;
    private String studentName;
    private String paperName;
    private String paperGrade;
    /**
     * This and sendState are separate fields; changing one never updates the other.
     */
    private String state;
    private String testQuestion;
    /**
     * The one field not shared with TestManagementSelectStudentBean. It is last in the constructor
     * and in toString.
     */
    private String sendState;

    /**
     * Prints all eight fields in declaration order inside single quotes, so a null shows as
     * 'null'.
     */
    @Override
    public String toString() {
        return "TestManagementStartExamBean{" +
                "index='" + index + '\'' +
                ", studentId='" + studentId + '\'' +
                ", studentName='" + studentName + '\'' +
                ", paperName='" + paperName + '\'' +
                ", paperGrade='" + paperGrade + '\'' +
                ", state='" + state + '\'' +
                ", testQuestion='" + testQuestion + '\'' +
                ", sendState='" + sendState + '\'' +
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

    public String getPaperName() {
        return paperName;
    }

    public void setPaperName(String paperName) {
        this.paperName = paperName;
    }

    public String getPaperGrade() {
        return paperGrade;
    }

    public void setPaperGrade(String paperGrade) {
        this.paperGrade = paperGrade;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getTestQuestion() {
        return testQuestion;
    }

    public void setTestQuestion(String testQuestion) {
        this.testQuestion = testQuestion;
    }

    public String getSendState() {
        return sendState;
    }

    public void setSendState(String sendState) {
        this.sendState = sendState;
    }

    /**
     * The only constructor, so callers must pass all eight strings in this exact order. Moving
     * between this type and TestManagementSelectStudentBean means copying the first seven values
     * by hand and supplying sendState separately.
     */
    public TestManagementStartExamBean(String index, String studentId, String studentName, String paperName, String paperGrade, String state, String testQuestion, String sendState) {
        this.index = index;
        this.studentId = studentId;
        this.studentName = studentName;
        this.paperName = paperName;
        this.paperGrade = paperGrade;
        this.state = state;
        this.testQuestion = testQuestion;
        this.sendState = sendState;
    }
}
