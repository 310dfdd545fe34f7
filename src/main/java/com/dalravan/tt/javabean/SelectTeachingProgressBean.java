/*
 * Pairs a teaching progress id with its name as two Strings, set together by the constructor and
 * changeable through the setters.
 */
package com.dalravan.tt.javabean;

public class SelectTeachingProgressBean {

    private String id;
    private String teachingProgressName;

    /**
     * For example, new SelectTeachingProgressBean("7", null) prints
     * SelectTeachingProgressBean{id='7', teachingProgressName='null'}.
     */
    @Override
    public String toString() {
        return "SelectTeachingProgressBean{" +
                "id='" + id + '\'' +
                ", teachingProgressName='" + teachingProgressName + '\'' +
                '}';
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTeachingProgressName() {
        return teachingProgressName;
    }

    public void setTeachingProgressName(String teachingProgressName) {
        this.teachingProgressName = teachingProgressName;
    }

    public SelectTeachingProgressBean(String id, String teachingProgressName) {
        this.id = id;
        this.teachingProgressName = teachingProgressName;
    }
}
