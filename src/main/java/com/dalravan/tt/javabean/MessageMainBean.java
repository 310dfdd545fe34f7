/*
 * Holds one message summary: a type identifier and name, a short content string, a full body, a
 * teacher name, a send time and an unread count, all as Strings. The all-arguments constructor
 * sets them, the getters and setters read and replace them one by one, and toString prints them.
 * Nothing is computed here.
 */
package com.dalravan.tt.javabean;

public class MessageMainBean {
    private String messageTypeId;
    private String messageType;
    /**
     * simpleContent and messageBody are independent fields. Neither is derived from the other, so
     * updating one leaves the other unchanged.
     */
    private String simpleContent;
    private String messageBody;
    private String teacherName;
    private String newSendTime;
    /**
     * The unread count is text, so a check such as count greater than zero needs parsing first.
     * Integer.parseInt("3") gives 3, and a null value throws NumberFormatException.
     */
    private String notReadCount;

    @Override
    public String toString() {
        return "MessageMainBean{" +
                "messageTypeId='" + messageTypeId + '\'' +
                ", messageType='" + messageType + '\'' +
                ", simpleContent='" + simpleContent + '\'' +
                ", messageBody='" + messageBody + '\'' +
                ", teacherName='" + teacherName + '\'' +
                ", newSendTime='" + newSendTime + '\'' +
                ", notReadCount='" + notReadCount + '\'' +
                '}';
    }

    public String getMessageTypeId() {
        return messageTypeId;
    }

    public void setMessageTypeId(String messageTypeId) {
        this.messageTypeId = messageTypeId;
    }

    public String getMessageType() {
        return messageType;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public String getSimpleContent() {
        return simpleContent;
    }

    public void setSimpleContent(String simpleContent) {
        this.simpleContent = simpleContent;
    }

    public String getMessageBody() {
        return messageBody;
    }

    public void setMessageBody(String messageBody) {
        this.messageBody = messageBody;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getNewSendTime() {
        return newSendTime;
    }

    public void setNewSendTime(String newSendTime) {
        this.newSendTime = newSendTime;
    }

    public String getNotReadCount() {
        return notReadCount;
    }

    public void setNotReadCount(String notReadCount) {
        this.notReadCount = notReadCount;
    }

    /**
     * All seven parameters are Strings in this order, so an argument placed in the wrong position
     * compiles without complaint.
     */
    public MessageMainBean(String messageTypeId, String messageType, String simpleContent, String messageBody, String teacherName, String newSendTime, String notReadCount) {
        this.messageTypeId = messageTypeId;
        this.messageType = messageType;
        this.simpleContent = simpleContent;
        this.messageBody = messageBody;
        this.teacherName = teacherName;
        this.newSendTime = newSendTime;
        this.notReadCount = notReadCount;
    }
}
