package com.dalravan.tt.javabean;

/**
 * 错题详情中学生的一个答案：答案类型（"0" 文字，"1" 音频）和答案内容（文字或音频地址）。
 */
public class WrongQuestionDetailsStudentAnswerBean {

    private String answerType;      //答案类型
    private String answerContent;   //答案内容

    public WrongQuestionDetailsStudentAnswerBean(String answerType, String answerContent) {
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
