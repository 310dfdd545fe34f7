/*
 * Holds one unvisited-student row with the parent phone list, all set once in the constructor.
 */
package com.dalravan.tt.javabean;

import java.util.List;

/**
 * 二手班当日未回访明细的一行：序号、学员id、学员姓名、家长电话
 */
public class SecondHandClassDailyNoVisitBean {
    private String index;  //序号
    private String id;  //学员id，拨号时使用
    private String student;  //学员姓名
    private List<String> listPhone;  //家长电话

    public String getId() {
        return id;
    }

    public String getStudent() {
        return student;
    }

    /**
     * The phone list is kept by reference, not copied.
     */
    public SecondHandClassDailyNoVisitBean(String index, String id, String student, List<String> listPhone) {
        this.index = index;
        this.id = id;
        this.student = student;
        this.listPhone = listPhone;
    }
}
