package com.dalravan.tt.javabean;

/**
 * 未接通电访列表的一行。与已电访列表的行字段相同（序号、学员、班级、电访次数），沿用其定义
 */
public class TelephoneInterviewStatisticsUnansweredBean extends TelephoneInterviewStatisticsVisitedBean {

    public TelephoneInterviewStatisticsUnansweredBean(String index, String studentId, String studentName, String classId, String phoneCount) {
        super(index, studentId, studentName, classId, phoneCount);
    }
}
