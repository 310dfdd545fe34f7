/*
 * Carries one class's parent-meeting statistics row as eight String fields, linking the monthly
 * record ID to a meeting plan ID. The attendance rate is stored next to the expected and absent
 * counts rather than computed from them. The bean therefore never checks that the three values
 * agree, and keeping them consistent is up to whoever fills it.
 */
package com.dalravan.tt.javabean;

/**
 * 家長會統計
 * */
public class ActualParentMeetingStatisticsBean {
    //序號
    private String index;
    //本月家長會統計ID
    private String id;
    //班級名称
    private String className;
    //家長會方案ID
    private String planId;
    //应到勞
    private String shouldBeDiligent;
    //缺勞
    private String absenceFromDuty;
    //日期
    private String endDate;
    //出勤率
    private String attendanceRate;

    /**
     * Lists all eight fields in declaration order, with a null field shown as the quoted text
     * null.
     */
    @Override
    public String toString() {
        return "ActualParentMeetingStatisticsBean{" +
                "index='" + index + '\'' +
                ", id='" + id + '\'' +
                ", className='" + className + '\'' +
                ", planId='" + planId + '\'' +
                ", shouldBeDiligent='" + shouldBeDiligent + '\'' +
                ", absenceFromDuty='" + absenceFromDuty + '\'' +
                ", endDate='" + endDate + '\'' +
                ", attendanceRate='" + attendanceRate + '\'' +
                '}';
    }

    /**
     * The row index is a caller-set String separate from id; nothing here ties it to a position in
     * any list.
     */
    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getPlanId() {
        return planId;
    }

    public void setPlanId(String planId) {
        this.planId = planId;
    }

    public String getShouldBeDiligent() {
        return shouldBeDiligent;
    }

    public void setShouldBeDiligent(String shouldBeDiligent) {
        this.shouldBeDiligent = shouldBeDiligent;
    }

    public String getAbsenceFromDuty() {
        return absenceFromDuty;
    }

    public void setAbsenceFromDuty(String absenceFromDuty) {
        this.absenceFromDuty = absenceFromDuty;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    /**
     * Returns the rate text exactly as set, in whatever format the caller used, since no number or
     * percent parsing happens here.
     */
    public String getAttendanceRate() {
        return attendanceRate;
    }

    public void setAttendanceRate(String attendanceRate) {
        this.attendanceRate = attendanceRate;
    }

    /**
     * Argument order is index, id, className, planId, shouldBeDiligent, absenceFromDuty, endDate,
     * attendanceRate. All eight are typed String, so a swapped pair such as id and planId compiles
     * without error.
     */
    public ActualParentMeetingStatisticsBean(String index, String id, String className, String planId, String shouldBeDiligent, String absenceFromDuty, String endDate, String attendanceRate) {
        this.index = index;
        this.id = id;
        this.className = className;
        this.planId = planId;
        this.shouldBeDiligent = shouldBeDiligent;
        this.absenceFromDuty = absenceFromDuty;
        this.endDate = endDate;
        this.attendanceRate = attendanceRate;
    }
}
