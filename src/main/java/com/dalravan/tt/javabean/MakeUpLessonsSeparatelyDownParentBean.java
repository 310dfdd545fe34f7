/*
 * Holds one class-and-student record with two nested lists, one of
 * MakeUpLessonsSeparatelyDownChildOneBean entries and one of
 * MakeUpLessonsSeparatelyDownChildTwoBean entries. Values go in through the single all-arguments
 * constructor or the setters and come back unchanged through the getters. toString renders every
 * scalar field and then both lists. No method here validates, copies or derives anything.
 */
package com.dalravan.tt.javabean;

import java.util.List;

public class MakeUpLessonsSeparatelyDownParentBean {
    private String classId;
    private String className;
    private String studentId;
    private String studentName;
    private String phone;
    /**
     * isSelect and selectFlag are Strings, not booleans, so any test of them must compare contents
     * with equals. Null is possible because no default is assigned.
     */
    private String isSelect;
    private String selectFlag;
    /**
     * Both lists stay null unless the constructor or a setter supplies them, so callers iterating
     * them must handle null as well as empty.
     */
    private List<MakeUpLessonsSeparatelyDownChildOneBean> listMakeUpLessonsSeparatelyDownChildOneBean;
    private List<MakeUpLessonsSeparatelyDownChildTwoBean> listMakeUpLessonsSeparatelyDownChildTwoBean;

    @Override
    public String toString() {
        // Null scalars print as the text null inside quotes. For example, classId "7" with
        // everything else null gives "MakeUpLessonsSeparatelyDownParentBean{classId='7',
        // className='null', ...", and a null list prints as bare null. Non-null lists are rendered
        // through their own toString.
        return "MakeUpLessonsSeparatelyDownParentBean{" +
                "classId='" + classId + '\'' +
                ", className='" + className + '\'' +
                ", studentId='" + studentId + '\'' +
                ", studentName='" + studentName + '\'' +
                ", phone='" + phone + '\'' +
                ", isSelect='" + isSelect + '\'' +
                ", selectFlag='" + selectFlag + '\'' +
                ", listMakeUpLessonsSeparatelyDownChildOneBean=" + listMakeUpLessonsSeparatelyDownChildOneBean +
                ", listMakeUpLessonsSeparatelyDownChildTwoBean=" + listMakeUpLessonsSeparatelyDownChildTwoBean +
                '}';
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getIsSelect() {
        return isSelect;
    }

    public void setIsSelect(String isSelect) {
        this.isSelect = isSelect;
    }

    public String getSelectFlag() {
        return selectFlag;
    }

    public void setSelectFlag(String selectFlag) {
        this.selectFlag = selectFlag;
    }

    public List<MakeUpLessonsSeparatelyDownChildOneBean> getListMakeUpLessonsSeparatelyDownChildOneBean() {
        return listMakeUpLessonsSeparatelyDownChildOneBean;
    }

    /**
     * The reference passed in is stored as is, so later changes the caller makes to that list are
     * visible through this bean, and the reverse also holds.
     */
    public void setListMakeUpLessonsSeparatelyDownChildOneBean(List<MakeUpLessonsSeparatelyDownChildOneBean> listMakeUpLessonsSeparatelyDownChildOneBean) {
        this.listMakeUpLessonsSeparatelyDownChildOneBean = listMakeUpLessonsSeparatelyDownChildOneBean;
    }

    public List<MakeUpLessonsSeparatelyDownChildTwoBean> getListMakeUpLessonsSeparatelyDownChildTwoBean() {
        return listMakeUpLessonsSeparatelyDownChildTwoBean;
    }

    public void setListMakeUpLessonsSeparatelyDownChildTwoBean(List<MakeUpLessonsSeparatelyDownChildTwoBean> listMakeUpLessonsSeparatelyDownChildTwoBean) {
        this.listMakeUpLessonsSeparatelyDownChildTwoBean = listMakeUpLessonsSeparatelyDownChildTwoBean;
    }

    /**
     * This is the only constructor, so the class has no no-argument constructor, and reflective
     * creation with no arguments fails. The first seven parameters are all Strings, so swapping
     * two of them, such as studentId and studentName, still compiles.
     */
    public MakeUpLessonsSeparatelyDownParentBean(String classId, String className, String studentId, String studentName, String phone, String isSelect, String selectFlag, List<MakeUpLessonsSeparatelyDownChildOneBean> listMakeUpLessonsSeparatelyDownChildOneBean, List<MakeUpLessonsSeparatelyDownChildTwoBean> listMakeUpLessonsSeparatelyDownChildTwoBean) {
        this.classId = classId;
        this.className = className;
        this.studentId = studentId;
        this.studentName = studentName;
        this.phone = phone;
        this.isSelect = isSelect;
        this.selectFlag = selectFlag;
        this.listMakeUpLessonsSeparatelyDownChildOneBean = listMakeUpLessonsSeparatelyDownChildOneBean;
        this.listMakeUpLessonsSeparatelyDownChildTwoBean = listMakeUpLessonsSeparatelyDownChildTwoBean;
    }
}
