/*
 * Keeps one news entry's image address, title, summary, time and new-info flag as strings, set
 * only by the constructor.
 */
package com.dalravan.tt.javabean;

/**
 * 新闻列表中的一条：图片、标题、内容摘要、时间和是否有未读的新消息。
 * hasNewInfo 为 "1" 时 NewsAdapter 显示小红点，其他值都不显示。
 */
public class NewsListBean {

    private String newsImgUrl;  //图片地址
    private String newsTitle;   //标题
    private String newsContent; //内容摘要
    private String newsTime;    //时间
    private String hasNewInfo;  //是否有新消息

    public NewsListBean(String newsImgUrl, String newsTitle, String newsContent, String newsTime, String hasNewInfo) {
        this.newsImgUrl = newsImgUrl;
        this.newsTitle = newsTitle;
        this.newsContent = newsContent;
        this.newsTime = newsTime;
        this.hasNewInfo = hasNewInfo;
    }

    public String getNewsImgUrl() {
        return newsImgUrl;
    }

    public String getNewsTitle() {
        return newsTitle;
    }

    public String getNewsContent() {
        return newsContent;
    }

    public String getNewsTime() {
        return newsTime;
    }

    /**
     * Returns the flag as a String rather than a boolean, so it must be compared by string value.
     * Null equals none of those values.
     */
    public String getHasNewInfo() {
        return hasNewInfo;
    }
}
