/*
 * Stores one class's statistics row: school and class identifiers, a row index, the class name and
 * three person-time counts, all as Strings. Values enter through the all-arguments constructor or
 * the setters, leave through the getters, and are printed by toString. The bean computes nothing
 * and does not relate the counts to one another.
 */
package com.dalravan.tt.javabean;

public class MakeUpStatisticsBean {
   private String schoolId;
   private String classId;
   private String index;
   private String className;
   /**
    * The three counts are text, so any arithmetic needs parsing first. Integer.parseInt("12")
    * gives 12, while null or "" throws NumberFormatException. The bean does not check whether the
    * counts are consistent with each other.
    */
   private String personTimesToBeSupplemented;
   private String compensatedPersonTimes;
   private String missedPersonTimes;

    @Override
    public String toString() {
        // Every field appears quoted in declaration order, so a null count prints as 'null' rather
        // than 0.
        return "MakeUpStatisticsBean{" +
                "schoolId='" + schoolId + '\'' +
                ", classId='" + classId + '\'' +
                ", index='" + index + '\'' +
                ", className='" + className + '\'' +
                ", personTimesToBeSupplemented='" + personTimesToBeSupplemented + '\'' +
                ", compensatedPersonTimes='" + compensatedPersonTimes + '\'' +
                ", missedPersonTimes='" + missedPersonTimes + '\'' +
                '}';
    }

    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getPersonTimesToBeSupplemented() {
        return personTimesToBeSupplemented;
    }

    public void setPersonTimesToBeSupplemented(String personTimesToBeSupplemented) {
        this.personTimesToBeSupplemented = personTimesToBeSupplemented;
    }

    public String getCompensatedPersonTimes() {
        return compensatedPersonTimes;
    }

    public void setCompensatedPersonTimes(String compensatedPersonTimes) {
        this.compensatedPersonTimes = compensatedPersonTimes;
    }

    public String getMissedPersonTimes() {
        return missedPersonTimes;
    }

    public void setMissedPersonTimes(String missedPersonTimes) {
        this.missedPersonTimes = missedPersonTimes;
    }

    /**
     * In this constructor index is the third parameter, after schoolId and classId. All seven are
     * Strings, so misplacing one still compiles.
     */
    public MakeUpStatisticsBean(String schoolId, String classId, String index, String className, String personTimesToBeSupplemented, String compensatedPersonTimes, String missedPersonTimes) {
        this.schoolId = schoolId;
        this.classId = classId;
        this.index = index;
        this.className = className;
        this.personTimesToBeSupplemented = personTimesToBeSupplemented;
        this.compensatedPersonTimes = compensatedPersonTimes;
        this.missedPersonTimes = missedPersonTimes;
    }
}
