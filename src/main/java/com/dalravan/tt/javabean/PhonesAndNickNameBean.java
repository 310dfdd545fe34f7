/*
 * Pairs a phone number with a nickname. Both fields are final and strings cannot change, so an
 * instance never changes after construction.
 */
package com.dalravan.tt.javabean;

/**
 * 电话列表弹框的一行：电话号码和称呼（如“妈妈”），称呼可为空字符串。
 */
public class PhonesAndNickNameBean {
    private final String phone;
    private final String nickName;

    public PhonesAndNickNameBean(String phone, String nickName) {
        this.phone = phone;
        this.nickName = nickName;
    }

    public String getPhone() {
        return phone;
    }

    public String getNickName() {
        return nickName;
    }
}
