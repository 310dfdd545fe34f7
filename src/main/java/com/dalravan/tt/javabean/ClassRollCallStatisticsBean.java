/*
 * Holds one row of class roll-call statistics as plain text: an id, a display index, several class
 * counts, a roll-call rate and one more count-like value. Values are set through the
 * seven-argument constructor or the setters and come back unchanged through the getters. Every
 * field, counts and rate included, is a String, so the bean does no arithmetic, parsing or range
 * checking. Whoever fills it decides the number format, and a caller that needs numbers must parse
 * them itself.
 */
package com.dalravan.tt.javabean;

/**
 * Only the all-fields constructor is declared, so Java generates no no-argument constructor for
 * this class.
 */
public class ClassRollCallStatisticsBean {
    private String id;
    /**
     * Text, not a number: if rows are sorted by this String, "10" comes before "2".
     */
    private String index;
    private String numberOfClasses;
    private String numberOfClassesOrdered;
    private String numberOfClassesNotCounted;
    /**
     * Nothing here computes this value from the counts above; it is kept exactly as passed in, so
     * a caller that changes a count must update it as well.
     */
    private String classRollCallRate;
    private String modifyTheNumberOfClasses;

    /**
     * Lists every field in declaration order, each wrapped in single quotes. A null field prints
     * as 'null', so id "3" with all else null gives ClassRollCallStatisticsBean{id='3',
     * index='null', ...}.
     */
    @Override
    public String toString() {
        return "ClassRollCallStatisticsBean{" +
                "id='" + id + '\'' +
                ", index='" + index + '\'' +
                ", numberOfClasses='" + numberOfClasses + '\'' +
                ", numberOfClassesOrdered='" + numberOfClassesOrdered + '\'' +
                ", numberOfClassesNotCounted='" + numberOfClassesNotCounted + '\'' +
                ", classRollCallRate='" + classRollCallRate + '\'' +
                ", modifyTheNumberOfClasses='" + modifyTheNumberOfClasses + '\'' +
                '}';
    }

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

    public String getNumberOfClasses() {
        return numberOfClasses;
    }

    public void setNumberOfClasses(String numberOfClasses) {
        this.numberOfClasses = numberOfClasses;
    }

    public String getNumberOfClassesOrdered() {
        return numberOfClassesOrdered;
    }

    public void setNumberOfClassesOrdered(String numberOfClassesOrdered) {
        this.numberOfClassesOrdered = numberOfClassesOrdered;
    }

    public String getNumberOfClassesNotCounted() {
        return numberOfClassesNotCounted;
    }

    public void setNumberOfClassesNotCounted(String numberOfClassesNotCounted) {
        this.numberOfClassesNotCounted = numberOfClassesNotCounted;
    }

    public String getClassRollCallRate() {
        return classRollCallRate;
    }

    public void setClassRollCallRate(String classRollCallRate) {
        this.classRollCallRate = classRollCallRate;
    }

    public String getModifyTheNumberOfClasses() {
        return modifyTheNumberOfClasses;
    }

    public void setModifyTheNumberOfClasses(String modifyTheNumberOfClasses) {
        this.modifyTheNumberOfClasses = modifyTheNumberOfClasses;
    }

    /**
     * Each argument is assigned to the field of the same name. Because all seven parameters are
     * String, two counts passed in swapped positions still compile, so check argument order at
     * call sites.
     */
    public ClassRollCallStatisticsBean(String id, String index, String numberOfClasses, String numberOfClassesOrdered, String numberOfClassesNotCounted, String classRollCallRate, String modifyTheNumberOfClasses) {
        this.id = id;
        this.index = index;
        this.numberOfClasses = numberOfClasses;
        this.numberOfClassesOrdered = numberOfClassesOrdered;
        this.numberOfClassesNotCounted = numberOfClassesNotCounted;
        this.classRollCallRate = classRollCallRate;
        this.modifyTheNumberOfClasses = modifyTheNumberOfClasses;
    }
}
