package com.dalravan.tt.javabean;

/**
 * 沟通记录列表的一行：沟通内容及电访日期
 */
public class AddCommunicationRecordListBean {
    private String id;                 // 记录序号
    private String summary;            // 沟通内容
    private String phoneInterviewDate; // 电访日期

    public String getId() {
        return id;
    }

    public String getSummary() {
        return summary;
    }

    public String getPhoneInterviewDate() {
        return phoneInterviewDate;
    }

    public AddCommunicationRecordListBean(String id, String summary, String phoneInterviewDate) {
        this.id = id;
        this.summary = summary;
        this.phoneInterviewDate = phoneInterviewDate;
    }
}
