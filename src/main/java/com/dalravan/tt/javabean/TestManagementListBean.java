/*
 * Holds one row of the test-management list: exam and course ids, test type, class or school name,
 * paper, teacher and two dates, each as a String. The single constructor sets all eight, getters
 * and setters give access, and toString lists them. The schoolId, pageNum and pageSize in the
 * class Javadoc are request paging and permission values that this bean does not store.
 */
package com.dalravan.tt.javabean;

/**
 * schoolId: schoolId(权限使用)
 * pageNum: 0,(当前列表页数)
 * pageSize: 12,(加载的条数)
 * <p>
 * 测试管理
 */

public class TestManagementListBean {

    /**
     * rowNum : 1
     * searchQuery : [{"value":"1","key":"schoolId"},{"value":"0","key":"className"}]
     * returnMsg :
     * returnCode : OK
     * rows : [{"class_name_for_schoolName":"学校-高三(三)班","course_id":"7","observation_date":"2018-06-14","personnel_roots":"一栋 12302","classId":"127","empId":"1","student_number":"18355","schoolId":"7","testManagementType":"abc","papers_grade":"30","paperName":"abc","cp_id":"4","platformId":"0","credit":"abc","gradeId":"2","exam_date":"2018-06-14","teacher_name":"老师姓名","courseName":"abc","exam_id":"23"}]
     * platformId : 0
     * pageNum : 0
     * rowTotal : 1
     */
    private String examId;//考试ID
    /**
     * The sample row uses snake_case keys such as exam_id, course_id and teacher_name, while these
     * fields are camelCase. Keys such as papers_grade, student_number and credit have no field
     * here, so code filling this bean has to pick and rename the values itself.
     */
    private String courseId;//课程ID
    private String testManagementType; //测试管理类型
    /**
     * In the sample, class_name_for_schoolName joins school and class with a hyphen in one string,
     * 学校-高三(三)班, and the field keeps it whole.
     */
    private String classNameForSchoolName; //班级或学校name
    private String examPaper; // 测试试卷
    private String teacherName;//老师name
    /**
     * The sample's observation_date and exam_date are both 2018-06-14, in yyyy-MM-dd form. These
     * fields keep that text unparsed.
     */
    private String dateOfObservation;//巡课日期
    private String examTime;//考试时间

    @Override
    public String toString() {
        return "TestManagementListBean{" +
                "examId='" + examId + '\'' +
                ", courseId='" + courseId + '\'' +
                ", testManagementType='" + testManagementType + '\'' +
                ", classNameForSchoolName='" + classNameForSchoolName + '\'' +
                ", examPaper='" + examPaper + '\'' +
                ", teacherName='" + teacherName + '\'' +
                ", dateOfObservation='" + dateOfObservation + '\'' +
                ", examTime='" + examTime + '\'' +
                '}';
    }

    public String getExamId() {
        return examId;
    }

    public void setExamId(String examId) {
        this.examId = examId;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getTestManagementType() {
        return testManagementType;
    }

    public void setTestManagementType(String testManagementType) {
        this.testManagementType = testManagementType;
    }

    public String getClassNameForSchoolName() {
        return classNameForSchoolName;
    }

    public void setClassNameForSchoolName(String classNameForSchoolName) {
        this.classNameForSchoolName = classNameForSchoolName;
    }

    public String getExamPaper() {
        return examPaper;
    }

    public void setExamPaper(String examPaper) {
        this.examPaper = examPaper;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getDateOfObservation() {
        return dateOfObservation;
    }

    public void setDateOfObservation(String dateOfObservation) {
        this.dateOfObservation = dateOfObservation;
    }

    public String getExamTime() {
        return examTime;
    }

    public void setExamTime(String examTime) {
        this.examTime = examTime;
    }

    /**
     * Eight String parameters in field order. Since dateOfObservation and examTime are next to
     * each other and share a type, swapping them compiles and goes unnoticed.
     */
    public TestManagementListBean(String examId, String courseId, String testManagementType, String classNameForSchoolName,
                                  String examPaper, String teacherName, String dateOfObservation, String examTime) {
        this.examId = examId;
        this.courseId = courseId;
        this.testManagementType = testManagementType;
        this.classNameForSchoolName = classNameForSchoolName;
        this.examPaper = examPaper;
        this.teacherName = teacherName;
        this.dateOfObservation = dateOfObservation;
        this.examTime = examTime;
    }
}
