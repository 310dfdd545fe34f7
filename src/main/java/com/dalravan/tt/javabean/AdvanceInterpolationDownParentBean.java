package com.dalravan.tt.javabean;

import java.util.Collections;
import java.util.List;

/**
 * 提前插补下半区：一名学员及其可选课次，isSelect 为 "1" 表示该学员已加入上半区，"0" 表示未选择
 * 字段与缺勤插补的学员行相同，沿用 AbsenceImputationDownParentBean，只另存提前插补类型的课次列表
 */
public class AdvanceInterpolationDownParentBean extends AbsenceImputationDownParentBean {
    private List<AdvanceInterpolationDownChildBean> listAdvanceInterpolationDownChildBean; // 可选课次

    public List<AdvanceInterpolationDownChildBean> getListAdvanceInterpolationDownChildBean() {
        return listAdvanceInterpolationDownChildBean;
    }

    public AdvanceInterpolationDownParentBean(String classId, String className, String studentId, String studentName, String phone, String isSelect, List<AdvanceInterpolationDownChildBean> listAdvanceInterpolationDownChildBean) {
        // 父类拿到的是同一列表的只读视图：课次的替换都经由本类的列表，父类的 getter 随之看到
        super(classId, className, studentId, studentName, phone, isSelect,
                listAdvanceInterpolationDownChildBean == null ? null : Collections.unmodifiableList(listAdvanceInterpolationDownChildBean));
        this.listAdvanceInterpolationDownChildBean = listAdvanceInterpolationDownChildBean;
    }
}
