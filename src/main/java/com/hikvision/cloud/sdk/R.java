package com.hikvision.cloud.sdk;

public final class R {

    private R(){}

    public static final class string{
        public static final int app_name = 2131755052;
        private string(){}
    }
}
