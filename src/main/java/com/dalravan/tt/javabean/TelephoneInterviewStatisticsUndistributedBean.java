package com.dalravan.tt.javabean;

/**
 * 未分配电访列表的一行。与已电访列表的行字段相同（序号、学员、班级、电访次数），沿用其定义；
 * 只是构造参数中班级id排在学员之前
 */
public class TelephoneInterviewStatisticsUndistributedBean extends TelephoneInterviewStatisticsVisitedBean {

    public TelephoneInterviewStatisticsUndistributedBean(String index, String classId, String studentId, String studentName, String phoneCount) {
        super(index, studentId, studentName, classId, phoneCount);
    }
}
