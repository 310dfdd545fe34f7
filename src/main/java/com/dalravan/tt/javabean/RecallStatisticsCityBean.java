/*
 * Holds one city row of the recall statistics as four strings, fixed at construction.
 */
package com.dalravan.tt.javabean;

/**
 * 回访统计（城市）的一行：城市及回访学员数
 */
public class RecallStatisticsCityBean {
    private String index;        // 序号
    private String cityId;       // 城市id
    private String cityName;     // 城市名称
    private String recallNumber; // 回访学员数

    public String getIndex() {
        return index;
    }

    public String getCityId() {
        return cityId;
    }

    public String getCityName() {
        return cityName;
    }

    /**
     * The count is a string, so totals across cities need parsing first. As text, "12" plus "3"
     * concatenates to "123".
     */
    public String getRecallNumber() {
        return recallNumber;
    }

    public RecallStatisticsCityBean(String index, String cityId, String cityName, String recallNumber) {
        this.index = index;
        this.cityId = cityId;
        this.cityName = cityName;
        this.recallNumber = recallNumber;
    }
}
