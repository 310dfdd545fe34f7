/*
 * Holds one row of class results for average-score ranking: the class id, its row number, name and
 * average score, its rank and average within its branch, and its rank across the chief schools,
 * all as strings. Instances are filled through the seven-argument constructor and read back with
 * the getters. The setters replace single values in place, and toString renders every field for
 * logging.
 */
package com.dalravan.tt.javabean;

/**
 * 班级成绩列表 平均分达标
 */
public class AverageScoreUpToStandardBean {
    /**
     * Every field is a String, so scores and ranks are kept as given and are never parsed or
     * checked here; a null passes through unchanged.
     */
    private String id;//班级id
    private String index;//序号
    private String className;//班级名称
    private String averageScore;//班级平均成绩
    private String branchRanking;//校区排名
    private String branchAverage;//校区平均分
    private String rankingOfChiefSchools;//总校区排名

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

    public String getAverageScore() {
        return averageScore;
    }

    public void setAverageScore(String averageScore) {
        this.averageScore = averageScore;
    }

    public String getBranchRanking() {
        return branchRanking;
    }

    public void setBranchRanking(String branchRanking) {
        this.branchRanking = branchRanking;
    }

    public String getBranchAverage() {
        return branchAverage;
    }

    public void setBranchAverage(String branchAverage) {
        this.branchAverage = branchAverage;
    }

    public String getRankingOfChiefSchools() {
        return rankingOfChiefSchools;
    }

    public void setRankingOfChiefSchools(String rankingOfChiefSchools) {
        this.rankingOfChiefSchools = rankingOfChiefSchools;
    }

    /**
     * Arguments are assigned in the same order as the fields and are all Strings, so swapping two
     * of them still compiles. Declaring this constructor also removes the implicit no-argument
     * one.
     */
    public AverageScoreUpToStandardBean(String id, String index, String className,
                                        String averageScore, String branchRanking, String branchAverage,
                                        String rankingOfChiefSchools) {
        this.id = id;
        this.index = index;
        this.className = className;
        this.averageScore = averageScore;
        this.branchRanking = branchRanking;
        this.branchAverage = branchAverage;
        this.rankingOfChiefSchools = rankingOfChiefSchools;
    }

    @Override
    public String toString() {
        // Each value is wrapped in single quotes, so a null field shows as the text 'null', for
        // example id='null'.
        return "AverageScoreUpToStandardBean{" +
                "id='" + id + '\'' +
                ", index='" + index + '\'' +
                ", className='" + className + '\'' +
                ", averageScore='" + averageScore + '\'' +
                ", branchRanking='" + branchRanking + '\'' +
                ", branchAverage='" + branchAverage + '\'' +
                ", rankingOfChiefSchools='" + rankingOfChiefSchools + '\'' +
                '}';
    }
}
