/*
 * Constants for the enterprise WeChat server API: the base address, organisation and app
 * credentials, agent id, scheme, and this app's package name and alias.
 */
package com.dalravan.tt.contants;

public class QYWXConstants {
    /**
     * Ends with a slash, so an endpoint path appended directly forms a full request address.
     */
    public static final String ADMIN_LINK = "https://qyapi.weixin.qq.com/cgi-bin/";

    public static final String CORP_NAME = "***";
    public static final String CORPID = "YOUR_CORP_ID";
    public static final String SECRET = "YOUR_SECRET";
    public static final String MOBILE_LIST_SECRET = "***";
    public static final String AGENT_ID = "YOUR_AGENT_ID";
    public static final String SCHEMA = "YOUR_SCHEMA";
    public static final String APP_PACKAGE_NAME = "com.dalravan.tt.activity";
    public static final String APP_ALIAS = "android";
}
