/*
 * Models one row of the sample's data array for per-class achievement standards: an id, a display
 * index, the class name, three alarm counts and a count of those reaching the standard, all stored
 * as Strings. The constructor sets every field at once, the getters and setters allow later reads
 * and changes, and toString lists all seven.
 */
package com.dalravan.tt.javabean;

public class StudentAchievementStandardsBean {

    /**
     * "state":"sucess",
     * "data":[{"id":"2","index":"1","className":"本科班二","numberOfAlarms3":"2","numberOfAlarms2":"4","numberOfAlarms1":"6","reachTheStandard":"17"}]}
     */

    @Override
    public String toString() {
        // Wraps each value in single quotes, so a null field prints as 'null' rather than being
        // left out.
        return "StudentAchievementStandardsBean{" +
                "id='" + id + '\'' +
                ", index='" + index + '\'' +
                ", className='" + className + '\'' +
                ", numberOfAlarms3='" + numberOfAlarms3 + '\'' +
                ", numberOfAlarms2='" + numberOfAlarms2 + '\'' +
                ", numberOfAlarms1='" + numberOfAlarms1 + '\'' +
                ", reachTheStandard='" + reachTheStandard + '\'' +
                '}';
    }

    private String id;
    private String index;
    private String className;
    /**
     * The counts stay as text, for example "2", "4", "6" and "17" in the sample. A caller doing
     * arithmetic must parse them and handle a non-numeric or null value itself.
     */
    private String numberOfAlarms3;
    private String numberOfAlarms2;
    private String numberOfAlarms1;
    private String reachTheStandard;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getNumberOfAlarms3() {
        return numberOfAlarms3;
    }

    public void setNumberOfAlarms3(String numberOfAlarms3) {
        this.numberOfAlarms3 = numberOfAlarms3;
    }

    public String getNumberOfAlarms2() {
        return numberOfAlarms2;
    }

    public void setNumberOfAlarms2(String numberOfAlarms2) {
        this.numberOfAlarms2 = numberOfAlarms2;
    }

    public String getNumberOfAlarms1() {
        return numberOfAlarms1;
    }

    public void setNumberOfAlarms1(String numberOfAlarms1) {
        this.numberOfAlarms1 = numberOfAlarms1;
    }

    public String getReachTheStandard() {
        return reachTheStandard;
    }

    public void setReachTheStandard(String reachTheStandard) {
        this.reachTheStandard = reachTheStandard;
    }

    /**
     * Alarm counts are taken in the order 3, 2, 1. Because every parameter is a String, swapping
     * two of them still compiles and silently stores the values under the wrong names.
     */
    public StudentAchievementStandardsBean(String id, String index, String className, String numberOfAlarms3, String numberOfAlarms2, String numberOfAlarms1, String reachTheStandard) {
        this.id = id;
        this.index = index;
        this.className = className;
        this.numberOfAlarms3 = numberOfAlarms3;
        this.numberOfAlarms2 = numberOfAlarms2;
        this.numberOfAlarms1 = numberOfAlarms1;
        this.reachTheStandard = reachTheStandard;
    }
}
