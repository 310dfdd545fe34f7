/*
 * Stores one message's type, title, body and send time as strings, fixed at construction.
 */
package com.dalravan.tt.javabean;

/**
 * 消息详情列表中的一条消息。
 * messageBody 按 messageTypeId 不同可以是纯文本，也可以是一段 JSON（MessageInfoAdapter 按类型解析）。
 */
public class MessageInfoBean {

    private String messageTypeId;   //消息类型id
    private String messageTitle;    //消息标题
    private String messageBody;     //消息内容
    private String sendTime;        //发送时间

    /**
     * Takes the four values in field order without validation. sendTime is kept as text, so
     * ordering messages by time needs parsing by the caller.
     */
    public MessageInfoBean(String messageTypeId, String messageTitle, String messageBody, String sendTime) {
        this.messageTypeId = messageTypeId;
        this.messageTitle = messageTitle;
        this.messageBody = messageBody;
        this.sendTime = sendTime;
    }

    public String getMessageTypeId() {
        return messageTypeId;
    }

    public String getMessageTitle() {
        return messageTitle;
    }

    /**
     * Returns the raw body with no parsing, leaving its reading as text or JSON to the caller.
     */
    public String getMessageBody() {
        return messageBody;
    }

    public String getSendTime() {
        return sendTime;
    }
}
