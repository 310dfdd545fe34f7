/*
 * Holds one row of a teacher-facing make-up course approval list as eight display strings. These
 * are the index, the applying student, their own and the attended class, the lesson date and time,
 * the approval state, the make-up form and the scheduled time. Values are set once through the
 * constructor or changed through the setters, and are returned unchanged. No field is parsed or
 * checked.
 */
package com.dalravan.tt.javabean;

/**
 * Unlike most of the other beans here, this one has no id field, so a row has no key of its own
 * beyond its field values.
 */
public class FreeMakeUpCourseApprovalTeacherBean {
    /**
     * Display position as text; if sorted as a String, "10" comes before "2".
     */
    private String index;
    private String studentName;// 申请补课学生
    private String whereClassName;// 所属班级
    private String attendClassName;// 参加班级
    private String attendDateAndTime;// 上课日期与时间
    private String approvalState;// 状态
    private String supplementaryCoursesForm;// 补课形式
    private String scheduleTime;// 排期时间

    /**
     * Prints the fields in declaration order, each quoted; a null field appears as 'null'.
     */
    @Override
    public String toString() {
        return "FreeMakeUpCourseApprovalTeacherBean{" +
                "index='" + index + '\'' +
                ", studentName='" + studentName + '\'' +
                ", whereClassName='" + whereClassName + '\'' +
                ", attendClassName='" + attendClassName + '\'' +
                ", attendDateAndTime='" + attendDateAndTime + '\'' +
                ", approvalState='" + approvalState + '\'' +
                ", supplementaryCoursesForm='" + supplementaryCoursesForm + '\'' +
                ", scheduleTime='" + scheduleTime + '\'' +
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

    public String getWhereClassName() {
        return whereClassName;
    }

    public void setWhereClassName(String whereClassName) {
        this.whereClassName = whereClassName;
    }

    public String getAttendClassName() {
        return attendClassName;
    }

    public void setAttendClassName(String attendClassName) {
        this.attendClassName = attendClassName;
    }

    public String getAttendDateAndTime() {
        return attendDateAndTime;
    }

    public void setAttendDateAndTime(String attendDateAndTime) {
        this.attendDateAndTime = attendDateAndTime;
    }

    /**
     * Returns the state text exactly as stored, so comparisons against it must use equals.
     */
    public String getApprovalState() {
        return approvalState;
    }

    public void setApprovalState(String approvalState) {
        this.approvalState = approvalState;
    }

    public String getSupplementaryCoursesForm() {
        return supplementaryCoursesForm;
    }

    public void setSupplementaryCoursesForm(String supplementaryCoursesForm) {
        this.supplementaryCoursesForm = supplementaryCoursesForm;
    }

    public String getScheduleTime() {
        return scheduleTime;
    }

    public void setScheduleTime(String scheduleTime) {
        this.scheduleTime = scheduleTime;
    }

    /**
     * Takes all eight Strings in field order. Because every parameter has the same type, swapped
     * arguments still compile, so match positions to the field list.
     */
    public FreeMakeUpCourseApprovalTeacherBean(String index, String studentName, String whereClassName, String attendClassName, String attendDateAndTime, String approvalState, String supplementaryCoursesForm, String scheduleTime) {
        this.index = index;
        this.studentName = studentName;
        this.whereClassName = whereClassName;
        this.attendClassName = attendClassName;
        this.attendDateAndTime = attendDateAndTime;
        this.approvalState = approvalState;
        this.supplementaryCoursesForm = supplementaryCoursesForm;
        this.scheduleTime = scheduleTime;
    }
}
