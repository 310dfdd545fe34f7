package com.dalravan.tt.javabean;

import java.util.List;

/**
 * 添加试听弹窗中查询到的学员：学员、所在班级及联系电话
 */
public class AddAuditionDialogDownListBean {
    private String stId;         // 学员id
    private String stName;       // 学员姓名
    private String claId;        // 班级id
    private String claName;      // 班级名称
    private List<String> phones; // 联系电话

    public String getStId() {
        return stId;
    }

    public String getStName() {
        return stName;
    }

    public String getClaId() {
        return claId;
    }

    public String getClaName() {
        return claName;
    }

    public List<String> getPhones() {
        return phones;
    }

    public AddAuditionDialogDownListBean(String stId, String stName, String claId, String claName, List<String> phones) {
        this.stId = stId;
        this.stName = stName;
        this.claId = claId;
        this.claName = claName;
        this.phones = phones;
    }
}
