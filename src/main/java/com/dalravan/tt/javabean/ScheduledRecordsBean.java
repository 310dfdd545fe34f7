/*
 * Holds one scheduled make-up lesson record: an index, two make-up lesson ids, the student, the
 * class id and name, class times, the teacher, the make-up time and classroom, the absence time
 * and a make-up type. All twelve fields are public and also have getters and setters, so a value
 * written directly is the same one a getter returns. The twelve-argument constructor fills every
 * field, and toString prints them in declaration order. Every value is text and none is checked.
 */
package com.dalravan.tt.javabean;

public class ScheduledRecordsBean {

    public String index;
    /**
     * This id and aloneMakeUpLessonId are independent Strings; the class neither requires either
     * one to be set nor limits them to one at a time.
     */
    public String makeUpLessonId;
    public String aloneMakeUpLessonId;
    public String studentName;
    public String classId;
    public String className;
    public String classTimes;
    public String teacherName;
    /**
     * makeUpTime and absenceTime are unparsed Strings, so nothing checks that the make-up comes
     * after the absence.
     */
    public String makeUpTime;
    public String makeUpClassroom;
    public String absenceTime;
    /**
     * The make-up course type is free text; no list of allowed values is kept here.
     */
    public String typesOfSupplementaryCourses;

    /**
     * Prints all twelve fields, so a record built from twelve nulls still yields a long string of
     * 'null' entries rather than an empty result.
     */
    @Override
    public String toString() {
        return "ScheduledRecordsBean{" +
                "index='" + index + '\'' +
                ", makeUpLessonId='" + makeUpLessonId + '\'' +
                ", aloneMakeUpLessonId='" + aloneMakeUpLessonId + '\'' +
                ", studentName='" + studentName + '\'' +
                ", classId='" + classId + '\'' +
                ", className='" + className + '\'' +
                ", classTimes='" + classTimes + '\'' +
                ", teacherName='" + teacherName + '\'' +
                ", makeUpTime='" + makeUpTime + '\'' +
                ", makeUpClassroom='" + makeUpClassroom + '\'' +
                ", absenceTime='" + absenceTime + '\'' +
                ", typesOfSupplementaryCourses='" + typesOfSupplementaryCourses + '\'' +
                '}';
    }


    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public String getMakeUpLessonId() {
        return makeUpLessonId;
    }

    public void setMakeUpLessonId(String makeUpLessonId) {
        this.makeUpLessonId = makeUpLessonId;
    }

    public String getAloneMakeUpLessonId() {
        return aloneMakeUpLessonId;
    }

    public void setAloneMakeUpLessonId(String aloneMakeUpLessonId) {
        this.aloneMakeUpLessonId = aloneMakeUpLessonId;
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

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getClassTimes() {
        return classTimes;
    }

    public void setClassTimes(String classTimes) {
        this.classTimes = classTimes;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getMakeUpTime() {
        return makeUpTime;
    }

    public void setMakeUpTime(String makeUpTime) {
        this.makeUpTime = makeUpTime;
    }

    public String getMakeUpClassroom() {
        return makeUpClassroom;
    }

    public void setMakeUpClassroom(String makeUpClassroom) {
        this.makeUpClassroom = makeUpClassroom;
    }

    public String getAbsenceTime() {
        return absenceTime;
    }

    public void setAbsenceTime(String absenceTime) {
        this.absenceTime = absenceTime;
    }

    public String getTypesOfSupplementaryCourses() {
        return typesOfSupplementaryCourses;
    }

    public void setTypesOfSupplementaryCourses(String typesOfSupplementaryCourses) {
        this.typesOfSupplementaryCourses = typesOfSupplementaryCourses;
    }

    /**
     * Sole constructor, with twelve Strings taken by position. The two lesson ids sit next to each
     * other, as do class id and class name, and swapping either pair compiles cleanly. With no
     * no-argument constructor, every caller must supply all twelve.
     */
    public ScheduledRecordsBean(String index, String makeUpLessonId, String aloneMakeUpLessonId, String studentName, String classId, String className, String classTimes, String teacherName, String makeUpTime, String makeUpClassroom, String absenceTime, String typesOfSupplementaryCourses) {
        this.index = index;
        this.makeUpLessonId = makeUpLessonId;
        this.aloneMakeUpLessonId = aloneMakeUpLessonId;
        this.studentName = studentName;
        this.classId = classId;
        this.className = className;
        this.classTimes = classTimes;
        this.teacherName = teacherName;
        this.makeUpTime = makeUpTime;
        this.makeUpClassroom = makeUpClassroom;
        this.absenceTime = absenceTime;
        this.typesOfSupplementaryCourses = typesOfSupplementaryCourses;
    }
}
