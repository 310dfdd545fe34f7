package com.dalravan.tt.javabean;

/**
 * 未点班级数详情的一行。与班次点名统计取同一接口、同样的字段（班级id、序号、四个人次数），
 * 所以直接沿用 ClassTimesRollCallStatisticsBean。
 */
public class ClassesNotCountedDetailsBean extends ClassTimesRollCallStatisticsBean {

    public ClassesNotCountedDetailsBean(String id, String index, String rolledCalledNumber, String rollCallNumber, String multiClassNumber, String rollCallRate) {
        super(id, index, rolledCalledNumber, rollCallNumber, multiClassNumber, rollCallRate);
    }
}
