/*
 * Adds no fields. The constructor forwards all four strings, in the same order, to
 * SecondHandClassNumberOfAbsenteeismOnDutyBean.
 */
package com.dalravan.tt.javabean;

/**
 * 二手班未补课明细的一行：id、序号、学员姓名、缺勤日期。与缺勤人次明细的行相同，直接沿用
 * SecondHandClassNumberOfAbsenteeismOnDutyBean。
 */
public class SecondHandClassNotSupplementedBean extends SecondHandClassNumberOfAbsenteeismOnDutyBean {

    public SecondHandClassNotSupplementedBean(String id, String index, String studentName, String absenceDate) {
        super(id, index, studentName, absenceDate);
    }
}
