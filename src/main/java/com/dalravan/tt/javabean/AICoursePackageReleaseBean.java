package com.dalravan.tt.javabean;

/**
 * AI课包发布列表的一行：班级及其课包开关
 */
public class AICoursePackageReleaseBean {
    private String id;        // 班级id
    private String index;     // 序号
    private String className; // 班级名称
    private String isOpen;    // 开关状态，"0"为关闭

    public String getId() {
        return id;
    }

    public String getIndex() {
        return index;
    }

    public String getClassName() {
        return className;
    }

    public String getIsOpen() {
        return isOpen;
    }

    public AICoursePackageReleaseBean(String id, String index, String className, String isOpen) {
        this.id = id;
        this.index = index;
        this.className = className;
        this.isOpen = isOpen;
    }
}
