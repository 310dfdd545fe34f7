/*
 * Carries one student's entry as ten String fields, covering identifiers, class membership and
 * several time values. The only constructor fills every field in a fixed order, the getters and
 * setters read and replace them one at a time, and toString prints them all. Nothing is parsed,
 * checked or computed.
 */
package com.dalravan.tt.javabean;

public class MakeUpLessonsSeparatelyUpBean {
    /**
     * index is a String, so sorting by it is lexical: "10".compareTo("9") is negative, which puts
     * 10 before 9 unless callers parse it to a number first.
     */
    private String index;
    private String dateTimeId;
    private String studentId;
    private String studentName;
    private String classId;
    /**
     * inMyClass is held as text rather than a boolean, so callers must compare it with equals
     * against whatever values their data uses.
     */
    private String inMyClass;
    /**
     * The time fields here and below keep whatever text is passed in. No format is enforced, so
     * two beans can hold the same moment written differently.
     */
    private String attendClassTime;
    private String attendClassStartTime;
    private String absenceTime;
    private String selectTimeType;

    @Override
    public String toString() {
        // Each field is wrapped in single quotes, so an empty string shows as '' and a null shows
        // as 'null', which tells the two cases apart.
        return "MakeUpLessonsSeparatelyUpBean{" +
                "index='" + index + '\'' +
                ", dateTimeId='" + dateTimeId + '\'' +
                ", studentId='" + studentId + '\'' +
                ", studentName='" + studentName + '\'' +
                ", classId='" + classId + '\'' +
                ", inMyClass='" + inMyClass + '\'' +
                ", attendClassTime='" + attendClassTime + '\'' +
                ", attendClassStartTime='" + attendClassStartTime + '\'' +
                ", absenceTime='" + absenceTime + '\'' +
                ", selectTimeType='" + selectTimeType + '\'' +
                '}';
    }

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public String getDateTimeId() {
        return dateTimeId;
    }

    public void setDateTimeId(String dateTimeId) {
        this.dateTimeId = dateTimeId;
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

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getInMyClass() {
        return inMyClass;
    }

    public void setInMyClass(String inMyClass) {
        this.inMyClass = inMyClass;
    }

    public String getAttendClassTime() {
        return attendClassTime;
    }

    public void setAttendClassTime(String attendClassTime) {
        this.attendClassTime = attendClassTime;
    }

    public String getAttendClassStartTime() {
        return attendClassStartTime;
    }

    public void setAttendClassStartTime(String attendClassStartTime) {
        this.attendClassStartTime = attendClassStartTime;
    }

    public String getAbsenceTime() {
        return absenceTime;
    }

    public void setAbsenceTime(String absenceTime) {
        this.absenceTime = absenceTime;
    }

    public String getSelectTimeType() {
        return selectTimeType;
    }

    public void setSelectTimeType(String selectTimeType) {
        this.selectTimeType = selectTimeType;
    }

    /**
     * All ten parameters are Strings in this exact order. A call that swaps dateTimeId and
     * studentId compiles and silently stores each in the other's field.
     */
    public MakeUpLessonsSeparatelyUpBean(String index, String dateTimeId, String studentId, String studentName, String classId, String inMyClass, String attendClassTime, String attendClassStartTime, String absenceTime, String selectTimeType) {
        this.index = index;
        this.dateTimeId = dateTimeId;
        this.studentId = studentId;
        this.studentName = studentName;
        this.classId = classId;
        this.inMyClass = inMyClass;
        this.attendClassTime = attendClassTime;
        this.attendClassStartTime = attendClassStartTime;
        this.absenceTime = absenceTime;
        this.selectTimeType = selectTimeType;
    }
}
