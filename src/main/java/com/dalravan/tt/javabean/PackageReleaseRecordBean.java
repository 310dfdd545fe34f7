/*
 * Holds one package release record as six text values: an id, the class and package names, a
 * record timestamp, a timeliness value and a delete flag. The constructor sets all six, getters
 * and setters read or replace one at a time, and toString lists them for logs. No value is
 * validated or converted.
 */
package com.dalravan.tt.javabean;

public class PackageReleaseRecordBean {

    private String id;
    private String className;
    private String packageName;
    private String recordDateAndTime;
    private String coursePackageTimeliness;
    /**
     * The delete flag is a String rather than a boolean, so a caller must compare its text; any
     * value, including null, is accepted here.
     */
    private String isDeleteFlag;

    /**
     * Sole constructor. The six Strings are taken by position in field order, so swapping
     * className and packageName would compile and store each in the wrong field.
     */
    public PackageReleaseRecordBean(String id, String className, String packageName, String recordDateAndTime, String coursePackageTimeliness, String isDeleteFlag) {
        this.id = id;
        this.className = className;
        this.packageName = packageName;
        this.recordDateAndTime = recordDateAndTime;
        this.coursePackageTimeliness = coursePackageTimeliness;
        this.isDeleteFlag = isDeleteFlag;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getRecordDateAndTime() {
        return recordDateAndTime;
    }

    public void setRecordDateAndTime(String recordDateAndTime) {
        this.recordDateAndTime = recordDateAndTime;
    }

    public String getCoursePackageTimeliness() {
        return coursePackageTimeliness;
    }

    public void setCoursePackageTimeliness(String coursePackageTimeliness) {
        this.coursePackageTimeliness = coursePackageTimeliness;
    }

    public String getIsDeleteFlag() {
        return isDeleteFlag;
    }

    public void setIsDeleteFlag(String isDeleteFlag) {
        this.isDeleteFlag = isDeleteFlag;
    }

    /**
     * Every value is quoted; for example id "5" with a null flag prints id='5' at the start and
     * isDeleteFlag='null' at the end.
     */
    @Override
    public String toString() {
        return "PackageReleaseRecordBean{" +
                "id='" + id + '\'' +
                ", className='" + className + '\'' +
                ", packageName='" + packageName + '\'' +
                ", recordDateAndTime='" + recordDateAndTime + '\'' +
                ", coursePackageTimeliness='" + coursePackageTimeliness + '\'' +
                ", isDeleteFlag='" + isDeleteFlag + '\'' +
                '}';
    }
}
