/*
 * Stores one row of a class grade query: the class id, row number, class name, number of
 * operations, completion rate and average score, each as a string. A six-argument constructor
 * fills it, getters and setters expose each value, and toString prints them all.
 */
package com.dalravan.tt.javabean;

/**
 * 班级成绩查询--实体类
 */
public class ClassGradeQueryBean {
    private String id;
    private String index;//序号
    private String className;//班级名称
    private String numberOfOperations;//操作数
    /**
     * Kept as supplied text; nothing here converts it to a number or checks its range.
     */
    private String completionRate;//完成率
    private String averageScore;//平均分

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

    public String getNumberOfOperations() {
        return numberOfOperations;
    }

    public void setNumberOfOperations(String numberOfOperations) {
        this.numberOfOperations = numberOfOperations;
    }

    public String getCompletionRate() {
        return completionRate;
    }

    public void setCompletionRate(String completionRate) {
        this.completionRate = completionRate;
    }

    public String getAverageScore() {
        return averageScore;
    }

    public void setAverageScore(String averageScore) {
        this.averageScore = averageScore;
    }

    /**
     * This is the only constructor. Arguments map to fields in order and may be null, which
     * toString later prints as 'null'.
     */
    public ClassGradeQueryBean(String id, String index, String className,
                               String numberOfOperations, String completionRate, String averageScore) {
        this.id = id;
        this.index = index;
        this.className = className;
        this.numberOfOperations = numberOfOperations;
        this.completionRate = completionRate;
        this.averageScore = averageScore;
    }

    @Override
    public String toString() {
        // Builds the text by plain concatenation, with one quoted name='value' pair per field in
        // declaration order.
        return "ClassGradeQueryBean{" +
                "id='" + id + '\'' +
                ", index='" + index + '\'' +
                ", className='" + className + '\'' +
                ", numberOfOperations='" + numberOfOperations + '\'' +
                ", completionRate='" + completionRate + '\'' +
                ", averageScore='" + averageScore + '\'' +
                '}';
    }
}
