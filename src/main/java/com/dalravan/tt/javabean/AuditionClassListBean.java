package com.dalravan.tt.javabean;

/**
 * 试听课次下拉框的一项：课次、班级及班级类型
 */
public class AuditionClassListBean {
    private String id;        // 课次id
    private String classId;   // 班级id
    private String className; // 班级名称
    private String classType; // 班级类型

    public String getId() {
        return id;
    }

    public String getClassId() {
        return classId;
    }

    public String getClassName() {
        return className;
    }

    public String getClassType() {
        return classType;
    }

    public AuditionClassListBean(String id, String classId, String className, String classType) {
        this.id = id;
        this.classId = classId;
        this.className = className;
        this.classType = classType;
    }
}
