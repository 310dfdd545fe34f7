package com.dalravan.tt.javabean;

/**
 * 提前插补下半区：学员可选的一个课次（日期和起止时间），isSelect 为 "1" 表示选中，"0" 表示未选中
 * 字段与缺勤插补的课次相同，沿用 AbsenceImputationDownChildBean
 */
public class AdvanceInterpolationDownChildBean extends AbsenceImputationDownChildBean {

    public AdvanceInterpolationDownChildBean(String id, String classDate, String classTimeStart, String classTimeEnd, String isSelect) {
        super(id, classDate, classTimeStart, classTimeEnd, isSelect);
    }
}
