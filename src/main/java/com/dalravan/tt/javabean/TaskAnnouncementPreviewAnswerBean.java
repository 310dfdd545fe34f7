package com.dalravan.tt.javabean;

/**
 * 预习通知预览中一道题的一个答案：答案类型（与所在题目相同）和答案内容（文字或音频地址）。
 */
public class TaskAnnouncementPreviewAnswerBean {

    private String answerType;      //答案类型 0-6
    private String answerContent;   //答案内容

    public TaskAnnouncementPreviewAnswerBean(String answerType, String answerContent) {
        this.answerType = answerType;
        this.answerContent = answerContent;
    }

    public String getAnswerType() {
        return answerType;
    }

    public String getAnswerContent() {
        return answerContent;
    }
}
