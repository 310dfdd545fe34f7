package com.dalravan.tt.javabean;

import java.util.List;

/**
 * 错题详情中的一道题。
 * isSoundTitle 为 "1" 时 title 是题目音频地址，为 "0" 时是题目文字；
 * isSoundAnswer 为 "1" 时两个答案列表里是音频地址，为 "0" 时是文字。
 * questionAnswerList 是学生的答案，answerList 是正确答案。
 */
public class WrongQuestionDetailsBean {

    private String index;                   //题号，从1开始
    private String title;                   //题目
    private String isSoundTitle;            //题目是否为音频
    private List<String> questionAnswerList;    //学生答案
    private String isSoundAnswer;           //答案是否为音频
    private List<String> answerList;        //正确答案

    public WrongQuestionDetailsBean(String index, String title, String isSoundTitle, List<String> questionAnswerList, String isSoundAnswer, List<String> answerList) {
        this.index = index;
        this.title = title;
        this.isSoundTitle = isSoundTitle;
        this.questionAnswerList = questionAnswerList;
        this.isSoundAnswer = isSoundAnswer;
        this.answerList = answerList;
    }

    public String getIndex() {
        return index;
    }

    public String getTitle() {
        return title;
    }

    public String getIsSoundTitle() {
        return isSoundTitle;
    }

    public List<String> getQuestionAnswerList() {
        return questionAnswerList;
    }

    public String getIsSoundAnswer() {
        return isSoundAnswer;
    }

    public List<String> getAnswerList() {
        return answerList;
    }
}
