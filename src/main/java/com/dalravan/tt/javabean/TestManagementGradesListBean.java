/*
 * Holds one student's entry from the rows array of the paged exam-grades response in the Javadoc.
 * Paging keys such as pageNum, pageSize and rowTotal stay outside this bean. Ten String fields
 * record the student, the grade, the exam and class links, and the scores. The constructor sets
 * them all, and getters, setters and toString expose them.
 */
package com.dalravan.tt.javabean;

public class TestManagementGradesListBean {
    /**
     * returnCode : OK
     * rows : [{"index":"1","studentName":"学生姓名","studentId":"1","grades":"练习","gradeId":"1","state":"phase","testScores":"70","classId":"3","examId":"0","papersGrade":"70"}]
     * rowNum : 1
     * searchQuery : [{"key":"examId","value":"0"}]
     * pageSize : 12
     * returnMsg :
     * platformId : 0
     * pageNum : 0
     * rowTotal : 1
     */
    private String index;//序号
    private String studentId;//学生id
    private String studentName;
    /**
     * gradeId and grades pair an id with its label, "1" and 练习 in the sample. Each setter changes
     * only one of them, so the caller must keep them in step.
     */
    private String gradeId;
    private String grades;
    /**
     * papersGrade and testScores are separate fields, though both are "70" in the sample. Nothing
     * here makes one follow the other.
     */
    private String papersGrade;
    /**
     * The sample value is phase. It is stored as plain text with no check against any set of
     * states.
     */
    private String state;
    private String classId;//年级id
    private String testScores;
    private String examId;//测试id

    @Override
    public String toString() {
        return "TestManagementGradesListBean{" +
                "index='" + index + '\'' +
                ", studentId='" + studentId + '\'' +
                ", studentName='" + studentName + '\'' +
                ", gradeId='" + gradeId + '\'' +
                ", grades='" + grades + '\'' +
                ", papersGrade='" + papersGrade + '\'' +
                ", state='" + state + '\'' +
                ", classId='" + classId + '\'' +
                ", testScores='" + testScores + '\'' +
                ", examId='" + examId + '\'' +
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

    public String getGradeId() {
        return gradeId;
    }

    public void setGradeId(String gradeId) {
        this.gradeId = gradeId;
    }

    public String getGrades() {
        return grades;
    }

    public void setGrades(String grades) {
        this.grades = grades;
    }

    public String getPapersGrade() {
        return papersGrade;
    }

    public void setPapersGrade(String papersGrade) {
        this.papersGrade = papersGrade;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getTestScores() {
        return testScores;
    }

    public void setTestScores(String testScores) {
        this.testScores = testScores;
    }

    public String getExamId() {
        return examId;
    }

    public void setExamId(String examId) {
        this.examId = examId;
    }

    /**
     * After the student fields, this order (gradeId, grades, papersGrade, state, classId,
     * testScores, examId) differs from the key order of the sample row. Arguments must follow this
     * signature rather than the JSON, and because all ten are Strings, a mistake still compiles.
     */
    public TestManagementGradesListBean(String index, String studentId, String studentName, String gradeId, String grades, String papersGrade,
                                        String state, String classId, String testScores, String examId) {
        this.index = index;
        this.studentId = studentId;
        this.studentName = studentName;
        this.gradeId = gradeId;
        this.grades = grades;
        this.papersGrade = papersGrade;
        this.state = state;
        this.classId = classId;
        this.testScores = testScores;
        this.examId = examId;
    }
}
