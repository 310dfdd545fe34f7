/*
 * Holds one row of paper selection data as five text values. They are set together by the
 * constructor and then read or replaced one at a time through getters and setters. No value is
 * checked, trimmed or converted, so null or empty input is stored as given.
 */
package com.dalravan.tt.javabean;

/**
 * Description: 模拟考试-选择试卷Bean
 */
public class TestManagementSelectPaperBean {
    /**
     * Stored as text like every field here, so numeric sorting or arithmetic on it needs parsing
     * by the caller.
     */
    private String index;
    private String paperId;
    private String checkPaperId;
    private String paperName;
    private String paperType;

    /**
     * Wraps each field in single quotes; a null field prints as 'null', which looks the same as
     * the text "null".
     */
    @Override
    public String toString() {
        return "TestManagementSelectPaperBean{" +
                "index='" + index + '\'' +
                ", paperId='" + paperId + '\'' +
                ", checkPaperId='" + checkPaperId + '\'' +
                ", paperName='" + paperName + '\'' +
                ", paperType='" + paperType + '\'' +
                '}';
    }

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public String getPaperId() {
        return paperId;
    }

    public void setPaperId(String paperId) {
        this.paperId = paperId;
    }

    public String getCheckPaperId() {
        return checkPaperId;
    }

    public void setCheckPaperId(String checkPaperId) {
        this.checkPaperId = checkPaperId;
    }

    public String getPaperName() {
        return paperName;
    }

    public void setPaperName(String paperName) {
        this.paperName = paperName;
    }

    public String getPaperType() {
        return paperType;
    }

    public void setPaperType(String paperType) {
        this.paperType = paperType;
    }

    /**
     * This is the only constructor, so Java adds no no-argument one. Every instance needs all five
     * values in this order, and because all are String, swapped arguments still compile.
     */
    public TestManagementSelectPaperBean(String index, String paperId, String checkPaperId, String paperName, String paperType) {
        this.index = index;
        this.paperId = paperId;
        this.checkPaperId = checkPaperId;
        this.paperName = paperName;
        this.paperType = paperType;
    }
    
}
