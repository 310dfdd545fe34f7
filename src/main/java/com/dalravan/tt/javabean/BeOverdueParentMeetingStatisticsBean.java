/*
 * Carries one overdue parent-meeting row: the class id, name and type, plus the two dates deuDate
 * and endDate, all kept as unparsed strings. It is built through its five-argument constructor,
 * changed by setters and printed by toString.
 */
package com.dalravan.tt.javabean;

public class BeOverdueParentMeetingStatisticsBean {
    private String id;
    private String className;
    private String classType;
    private String deuDate;
    private String endDate;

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

    public String getClassType() {
        return classType;
    }

    public void setClassType(String classType) {
        this.classType = classType;
    }

    /**
     * Returns the stored text as given; no date parsing and no comparison with endDate happen
     * here.
     */
    public String getDeuDate() {
        return deuDate;
    }

    public void setDeuDate(String deuDate) {
        this.deuDate = deuDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    /**
     * This is the only constructor, so every instance needs all five values. They are stored in
     * declaration order without checks, and null is accepted.
     */
    public BeOverdueParentMeetingStatisticsBean(String id, String className, String classType,
                                                String deuDate, String endDate) {
        this.id = id;
        this.className = className;
        this.classType = classType;
        this.deuDate = deuDate;
        this.endDate = endDate;
    }

    @Override
    public String toString() {
        return "BeOverdueParentMeetingStatisticsBean{" +
                "id='" + id + '\'' +
                ", className='" + className + '\'' +
                ", classType='" + classType + '\'' +
                ", deuDate='" + deuDate + '\'' +
                ", endDate='" + endDate + '\'' +
                '}';
    }
}
