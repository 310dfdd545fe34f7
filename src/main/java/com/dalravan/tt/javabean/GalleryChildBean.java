/*
 * Holds three strings set once in the constructor and read through getters. With no setters, a
 * changed icon, name or permission needs a new instance.
 */
package com.dalravan.tt.javabean;

/**
 * 首页功能列表中的一个功能图标：图标路径、名称和权限编号。
 * permission 是 GalleryFragment.clickButtonType 用来分派页面的编号，例如 "9001" 是缴费通知。
 */
public class GalleryChildBean {

    private String imgUrl;      //图标路径（以 "/" 开头）
    private String name;        //功能名称
    private String permission;  //权限编号

    /**
     * Stores its arguments without checks, so the leading slash of the image path is not enforced
     * here.
     */
    public GalleryChildBean(String imgUrl, String name, String permission) {
        this.imgUrl = imgUrl;
        this.name = name;
        this.permission = permission;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getName() {
        return name;
    }

    public String getPermission() {
        return permission;
    }
}
