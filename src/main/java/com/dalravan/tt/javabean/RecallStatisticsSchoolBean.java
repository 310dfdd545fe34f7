/*
 * Holds one branch row of recall statistics, shaped like the city row but with a school id and
 * name in place of the city's.
 */
package com.dalravan.tt.javabean;

/**
 * 回访统计（校区）的一行：校区及回访学员数
 */
public class RecallStatisticsSchoolBean {
    private String index;        // 序号
    private String schoolId;     // 校区id
    private String schoolName;   // 校区名称
    private String recallNumber; // 回访学员数

    public String getIndex() {
        return index;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public String getSchoolName() {
        return schoolName;
    }

    /**
     * Returned as text, so parse it before comparing: as strings, "100" sorts before "20".
     */
    public String getRecallNumber() {
        return recallNumber;
    }

    public RecallStatisticsSchoolBean(String index, String schoolId, String schoolName, String recallNumber) {
        this.index = index;
        this.schoolId = schoolId;
        this.schoolName = schoolName;
        this.recallNumber = recallNumber;
    }
}
