/*
 * Records a student with the list of numbers that could be called, all set once in the
 * constructor.
 */
package com.dalravan.tt.javabean;

import java.util.List;

/**
 * 未拨打人次列表的一行：学员及其联系电话
 */
public class NonDialedPersonTimesBean {
    private String id;                 // 学员id
    private String index;              // 序号
    private String studentName;        // 学员姓名
    private List<String> listPhoneNum; // 联系电话

    public String getId() {
        return id;
    }

    public String getIndex() {
        return index;
    }

    public String getStudentName() {
        return studentName;
    }

    /**
     * Returns the list passed in, not a copy, so edits made through this getter change the bean's
     * data.
     */
    public List<String> getListPhoneNum() {
        return listPhoneNum;
    }

    /**
     * Parameter order is id first and then index, as in MissedPersonTimesBean.
     */
    public NonDialedPersonTimesBean(String id, String index, String studentName, List<String> listPhoneNum) {
        this.id = id;
        this.index = index;
        this.studentName = studentName;
        this.listPhoneNum = listPhoneNum;
    }
}
