package com.dalravan.tt.javabean;

import java.util.List;

/**
 * 预习通知预览中的一道题：序号、题目（含说明）、答案类型和答案列表。
 * answerList 中的文字答案是原文，音频答案是音频地址（含 "http"），缺少音频时为空字符串占位。
 */
public class TaskAnnouncementPreviewBean {

    private String id;              //题目id
    private String index;           //序号，从1开始
    private String titleAndExplain; //题目和说明
    private String answerType;      //答案类型 0-6
    private List<String> answerList;    //答案列表

    public TaskAnnouncementPreviewBean(String id, String index, String titleAndExplain, String answerType, List<String> answerList) {
        this.id = id;
        this.index = index;
        this.titleAndExplain = titleAndExplain;
        this.answerType = answerType;
        this.answerList = answerList;
    }

    public String getId() {
        return id;
    }

    public String getIndex() {
        return index;
    }

    public String getTitleAndExplain() {
        return titleAndExplain;
    }

    public String getAnswerType() {
        return answerType;
    }

    public List<String> getAnswerList() {
        return answerList;
    }
}
