/*
 * Carries one entry of the parent-meeting list, one element of the sample's data array, as four
 * private Strings with getters, setters and a toString that lists every value.
 */
package com.dalravan.tt.javabean;

/**
 * 应开家长会统计实体类
 */
public class ShouldOpenParentMeetingStatisticsBean {
    /**
     *{"state":"sucess",
     * "data":[{"id":"2","className":"本科班二","deuDate":"20180610","endDate":"20180620"},
     * {"id":"3","className":"本科班三","deuDate":"20180610","endDate":"20180620"}]}
     */

    @Override
    public String toString() {
        return "ShouldOpenParentMeetingStatisticsBean{" +
                "id='" + id + '\'' +
                ", className='" + className + '\'' +
                ", deuDate='" + deuDate + '\'' +
                ", endDate='" + endDate + '\'' +
                '}';
    }
    private String id;
    private String className;
    /**
     * Kept as the raw string, which in the sample is eight digits such as 20180610. Nothing here
     * parses or checks it.
     */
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
     * As the only constructor, it removes Java's implicit no-argument constructor, so each
     * instance must be created with all four values given in this order.
     */
    public ShouldOpenParentMeetingStatisticsBean(String id, String className, String deuDate, String endDate) {

        this.id = id;
        this.className = className;
        this.deuDate = deuDate;
        this.endDate = endDate;
    }
}
