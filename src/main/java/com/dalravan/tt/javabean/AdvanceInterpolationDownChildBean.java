package com.dalravan.tt.javabean;

/**
 * 提前插补下半区：学员可选的一个课次（日期和起止时间），isSelect 为 "1" 表示选中，"0" 表示未选中
 */
public class AdvanceInterpolationDownChildBean {
    private String id;             // 课次id
    private String classDate;      // 上课日期
    private String classTimeStart; // 开始时间
    private String classTimeEnd;   // 结束时间
    private String isSelect;       // 0：未选中，1：选中

    public String getId() {
        return id;
    }

    public String getClassDate() {
        return classDate;
    }

    public String getClassTimeStart() {
        return classTimeStart;
    }

    public String getClassTimeEnd() {
        return classTimeEnd;
    }

    public String getIsSelect() {
        return isSelect;
    }

    public AdvanceInterpolationDownChildBean(String id, String classDate, String classTimeStart, String classTimeEnd, String isSelect) {
        this.id = id;
        this.classDate = classDate;
        this.classTimeStart = classTimeStart;
        this.classTimeEnd = classTimeEnd;
        this.isSelect = isSelect;
    }
}
