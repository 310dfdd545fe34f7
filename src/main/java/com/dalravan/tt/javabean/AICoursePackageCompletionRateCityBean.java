/*
 * Carries one city-level row of course-package completion figures as seven Strings: an index, the
 * city id and name, three counts and a rate. The constructor fills them all, getters and setters
 * expose each one alone, and toString prints them in declaration order.
 */
package com.dalravan.tt.javabean;

public class AICoursePackageCompletionRateCityBean {
    private String index;
    private String cityId;
    private String cityName;
    /**
     * The counts and the rate are plain text; the class neither computes completionRate from
     * completed and completeNumber nor checks that the numbers agree, so whoever builds the row
     * decides their format.
     */
    private String completeNumber;
    private String completed;
    private String unfinished;
    private String completionRate;

    @Override
    public String toString() {
        return "AICoursePackageCompletionRateCityBean{" +
                "index='" + index + '\'' +
                ", cityId='" + cityId + '\'' +
                ", cityName='" + cityName + '\'' +
                ", completeNumber='" + completeNumber + '\'' +
                ", completed='" + completed + '\'' +
                ", unfinished='" + unfinished + '\'' +
                ", completionRate='" + completionRate + '\'' +
                '}';
    }

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCompleteNumber() {
        return completeNumber;
    }

    public void setCompleteNumber(String completeNumber) {
        this.completeNumber = completeNumber;
    }

    public String getCompleted() {
        return completed;
    }

    public void setCompleted(String completed) {
        this.completed = completed;
    }

    public String getUnfinished() {
        return unfinished;
    }

    public void setUnfinished(String unfinished) {
        this.unfinished = unfinished;
    }

    public String getCompletionRate() {
        return completionRate;
    }

    public void setCompletionRate(String completionRate) {
        this.completionRate = completionRate;
    }

    /**
     * The only constructor, taking all seven values in field order; since every parameter is a
     * String, swapped arguments compile without error.
     */
    public AICoursePackageCompletionRateCityBean(String index, String cityId, String cityName, String completeNumber, String completed, String unfinished, String completionRate) {
        this.index = index;
        this.cityId = cityId;
        this.cityName = cityName;
        this.completeNumber = completeNumber;
        this.completed = completed;
        this.unfinished = unfinished;
        this.completionRate = completionRate;
    }
}
