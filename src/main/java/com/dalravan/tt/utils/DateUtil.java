package com.dalravan.tt.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间字符串转时间戳。
 */
public class DateUtil {

    /**
     * 时间格式
     */
    public enum DatePattern {
        /**
         * 时:分:秒，如电话沟通的开始、结束时间 "14:05:30"
         */
        ALL_TIME("HH:mm:ss"),
        /**
         * 时:分，如 "14:05"
         */
        ONLY_HOUR_MINUTE("HH:mm");

        private final String value;

        DatePattern(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * 把时间字符串按格式转为时间戳（毫秒）字符串。只有时分秒时以 1970-01-01 为日期，
     * 所以同一格式的两个时间相减就是它们相差的毫秒数。
     *
     * @throws ParseException 时间字符串与格式不符
     */
    public static String dateToStamp(String s, DatePattern pattern) throws ParseException {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern.getValue(), Locale.CHINA);
        Date date = simpleDateFormat.parse(s);
        return String.valueOf(date.getTime());
    }
}
