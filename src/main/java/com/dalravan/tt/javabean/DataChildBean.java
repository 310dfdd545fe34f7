package com.dalravan.tt.javabean;

/**
 * 数据参谋的三级列表（功能图标）数据。
 * imgUrl 是服务器上的图片路径（以 "/" 开头），DataChildAdapter 会在前面拼上图片服务器地址。
 * isAdd："1" 已添加到常用模块，"0" 未添加，常用模块里的条目为空字符串。
 */
public class DataChildBean {

    private String menuId;  //菜单id
    private String imgUrl;  //图标路径
    private String text;    //菜单名称
    private String isAdd;   //是否已添加到常用模块

    public DataChildBean(String menuId, String imgUrl, String text, String isAdd) {
        this.menuId = menuId;
        this.imgUrl = imgUrl;
        this.text = text;
        this.isAdd = isAdd;
    }

    public String getMenuId() {
        return menuId;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getText() {
        return text;
    }

    public String getIsAdd() {
        return isAdd;
    }
}
