package com.dalravan.tt.javabean;

/**
 * 选择试卷页面中年级（考试）筛选的一项：examId 和 examName，与接口返回的键同名。
 */
public class ClassGradeIdAndNameBean {

    private String examId;      //年级（考试）id
    private String examName;    //年级（考试）名称

    public ClassGradeIdAndNameBean(String examId, String examName) {
        this.examId = examId;
        this.examName = examName;
    }

    public String getExamId() {
        return examId;
    }

    public String getExamName() {
        return examName;
    }
}
