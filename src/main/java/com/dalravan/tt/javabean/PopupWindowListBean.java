/*
 * Base class for the dropdown row beans. It keeps an id and a name set once by the constructor,
 * with no setters.
 */
package com.dalravan.tt.javabean;

/**
 * 下拉弹出框的一行：提交用的 id 与显示用的名称
 */
public class PopupWindowListBean {
    private String id;   // 选项id
    private String name; // 选项名称

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public PopupWindowListBean(String id, String name) {
        this.id = id;
        this.name = name;
    }
}
