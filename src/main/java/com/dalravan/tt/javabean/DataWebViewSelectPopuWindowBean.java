package com.dalravan.tt.javabean;

/**
 * 数据中心页面选择城市/分校弹窗中的一项：id、名称和是否选中（关注）。
 */
public class DataWebViewSelectPopuWindowBean {

    private String id;          //城市或分校id
    private String title;       //城市或分校名称
    private boolean select;     //是否选中

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
