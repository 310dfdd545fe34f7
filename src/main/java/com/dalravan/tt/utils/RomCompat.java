package com.dalravan.tt.utils;

import java.lang.reflect.Method;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 厂商系统（ROM）版本。
 */
public class RomCompat {

    private static final String KEY_EMUI_VERSION = "ro.build.version.emui";

    /**
     * 华为 EMUI 版本号，如系统属性 "EmotionUI_3.1" 得到 3.1；非 EMUI 或读取失败时为 0。
     */
    public static float getEMUIVersion() {
        String version = getSystemProperty(KEY_EMUI_VERSION);
        if (version == null || version.isEmpty()) {
            return 0f;
        }
        Matcher matcher = Pattern.compile("(\\d+(\\.\\d+)?)").matcher(version);
        if (matcher.find()) {
            try {
                return Float.parseFloat(matcher.group(1));
            } catch (NumberFormatException e) {
                return 0f;
            }
        }
        return 0f;
    }

    private static String getSystemProperty(String key) {
        try {
            Class<?> systemProperties = Class.forName("android.os.SystemProperties");
            Method get = systemProperties.getMethod("get", String.class, String.class);
            return (String) get.invoke(null, key, "");
        } catch (Exception e) {
            return "";
        }
    }
}
