/*
 * Carries one row of student test data as seven text values. They are filled by the constructor
 * and later read or overwritten through plain getters and setters that add no logic. Nothing is
 * validated, so null, empty or ill-formed values pass through unchanged.
 */
package com.dalravan.tt.javabean;

/**
 * @desc 教师端-测试管理-学生状态查看-选择学生弹窗Bean
 */
public class TestManagementSelectStudentBean {
    private String index;
    private String studentId;
    private String studentName;
    private String paperName;
    /**
     * Kept as a String, not a number, so a grade such as "85" must be parsed before it is compared
     * or summed, and non-numeric text is accepted as is.
     */
    private String paperGrade;
    /**
     * Any text is accepted; nothing here limits it to a fixed set of states.
     */
    private String state;
    private String testQuestion;

    /**
     * Lists all seven fields in declaration order, each in single quotes; null fields print as
     * 'null'.
     */
    @Override
    public String toString() {
        return "TestManagementSelectStudentBean{" +
                "index='" + index + '\'' +
                ", studentId='" + studentId + '\'' +
                ", studentName='" + studentName + '\'' +
                ", paperName='" + paperName + '\'' +
                ", paperGrade='" + paperGrade + '\'' +
                ", state='" + state + '\'' +
                ", testQuestion='" + testQuestion + '\'' +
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

    /**
     * The only constructor, so no no-argument form exists and all seven values must be supplied.
     * The arguments are all String and easy to misplace: studentId and studentName sit next to
     * each other, as do paperName and paperGrade, and a swap compiles silently.
     */
    public TestManagementSelectStudentBean(String index, String studentId, String studentName, String paperName, String paperGrade, String state, String testQuestion) {
        this.index = index;
        this.studentId = studentId;
        this.studentName = studentName;
        this.paperName = paperName;
        this.paperGrade = paperGrade;
        this.state = state;
        this.testQuestion = testQuestion;
    }
}
