package com.example.guide.util;

/**
 * 字符串工具
 */
public class StringUtil {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * Same check as PhoneUtil.isChinese: at least one Chinese character.
     */
    public static boolean isChinese(String str) {
        return PhoneUtil.isChinese(str);
    }
}
