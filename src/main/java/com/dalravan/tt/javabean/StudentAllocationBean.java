/*
 * Holds one student row for allocation. There is no declared constructor and no setter, so the
 * private fields get values only when filled by reflection, as Gson does.
 */
package com.dalravan.tt.javabean;

/**
 * 待分配学员列表的一行，由 Gson 按同名字段从接口数据填充
 */
public class StudentAllocationBean {
    private String index;        // 序号
    private String studentId;    // 学员id
    private String studentName;  // 学员姓名
    private String schoolName;   // 校区名称
    private String classify;     // 学员分类
    private String noteStopDate; // 停课日期

    /**
     * Any field left unfilled is null, and its getter returns null.
     */
    public String getIndex() {
        return index;
    }

    public String getStudentId() {
        return studentId;
    }

    public String getStudentName() {
        return studentName;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public String getClassify() {
        return classify;
    }

    public String getNoteStopDate() {
        return noteStopDate;
    }
}
