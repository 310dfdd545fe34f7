package com.dalravan.tt.javabean;

/**
 * 异动清零列表的一行：分校id与分校名称
 */
public class AbnormalMovementZeroClearBean {
    private String schoolId;  //分校id
    private String schoolName;  //分校名称

    public String getSchoolId() {
        return schoolId;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public AbnormalMovementZeroClearBean(String schoolId, String schoolName) {
        this.schoolId = schoolId;
        this.schoolName = schoolName;
    }
}
