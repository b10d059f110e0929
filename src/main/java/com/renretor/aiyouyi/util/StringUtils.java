/*
 * String helpers: a substring clamped at the end, insertion at an index, and the current local
 * time as text.
 */
package com.renretor.aiyouyi.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 字符串工具类
 */
public class StringUtils {

    /**
     * 截取字符串，end 超过长度时截到末尾
     */
    public static String getSubString(int start, int end, String s) {
        // Only end is clamped, e.g. getSubString(1, 10, "abc") returns "bc".
        return s.substring(start, Math.min(end, s.length()));
    }

    /**
     * 在 index 处插入字符串
     */
    public static String Stringinsert(String src, String insert, int index) {
        return src.substring(0, index) + insert + src.substring(index);
    }

    /**
     * 当前时间，格式 yyyy-MM-dd HH:mm:ss
     */
    public static String getCurTimeStr() {
        // Locale.US keeps the digits ASCII whatever the device locale is; a new formatter is made
        // on each call, so none is shared.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }
}
