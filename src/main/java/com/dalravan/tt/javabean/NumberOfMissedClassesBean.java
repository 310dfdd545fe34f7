/*
 * Holds one absence record with its class, student, dates and make-up state, all as strings fixed
 * at construction. The flag and its display text are stored side by side. Code that shows a row
 * can therefore choose between offering a make-up and showing the text without any further lookup.
 */
package com.dalravan.tt.javabean;

/**
 * 未补人次明细的一行：一名学员的一次缺勤。makeUpLessonFlag 为 "1" 时还可安排补课，其余显示 makeUpLessonFlagText。
 */
public class NumberOfMissedClassesBean {
    private String index;  //序号
    private String id;  //缺勤记录id
    private String schoolId;  //学校id
    private String classId;  //班级id
    private String className;  //班级名称
    private String studentId;  //学员id
    private String studentName;  //学员姓名
    private String absenceDate;  //缺勤日期
    private String absenceClassTime;  //缺勤课次：上课日期 开始-结束
    private String makeUpLessonFlag;  //补课状态
    private String makeUpLessonFlagText;  //补课状态文字

    public String getIndex() {
        return index;
    }

    public String getId() {
        return id;
    }

    public String getClassId() {
        return classId;
    }

    public String getClassName() {
        return className;
    }

    public String getStudentId() {
        return studentId;
    }

    public String getStudentName() {
        return studentName;
    }

    public String getAbsenceDate() {
        return absenceDate;
    }

    public String getAbsenceClassTime() {
        return absenceClassTime;
    }

    /**
     * Returns the raw flag. Only "1" has a stated meaning, so any other value, null included,
     * falls to showing the status text.
     */
    public String getMakeUpLessonFlag() {
        return makeUpLessonFlag;
    }

    public String getMakeUpLessonFlagText() {
        return makeUpLessonFlagText;
    }

    /**
     * Takes eleven string arguments in field order. Neighbouring ones of the same type, such as
     * classId and className or absenceDate and absenceClassTime, are easy to swap unnoticed
     * because the compiler cannot catch it.
     */
    public NumberOfMissedClassesBean(String index, String id, String schoolId, String classId, String className, String studentId, String studentName, String absenceDate, String absenceClassTime, String makeUpLessonFlag, String makeUpLessonFlagText) {
        this.index = index;
        this.id = id;
        this.schoolId = schoolId;
        this.classId = classId;
        this.className = className;
        this.studentId = studentId;
        this.studentName = studentName;
        this.absenceDate = absenceDate;
        this.absenceClassTime = absenceClassTime;
        this.makeUpLessonFlag = makeUpLessonFlag;
        this.makeUpLessonFlagText = makeUpLessonFlagText;
    }
}
