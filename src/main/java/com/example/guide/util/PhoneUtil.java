/*
 * Stateless static helpers; each method works on its argument alone, and the three validators
 * return false for null.
 */
package com.example.guide.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;

/**
 * 手机相关的工具: 全屏, 文本和号码的校验, 网络状态
 */
public class PhoneUtil {

    /**
     * 隐藏底部导航栏, 触摸屏幕边缘时临时显示
     */
    public static void hintBottom(Activity activity) {
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    /**
     * True when the text holds at least one Chinese character; null gives false.
     */
    public static boolean isChinese(String str) {
        // (?s) lets . match line breaks, so matches() finds a Chinese character on any line.
        return str != null && str.matches("(?s).*[\\u4e00-\\u9fa5].*");
    }

    /**
     * 大陆手机号: 1开头, 第二位3-9, 共11位
     */
    public static boolean isMobileNO(String mobiles) {
        // matches() must cover the whole string, so spaces or a +86 prefix fail.
        return mobiles != null && mobiles.matches("1[3-9]\\d{9}");
    }

    public static boolean isNetworkAvailable(Context context) {
        return CommonUtil.isNetworkConnected();
    }

    /**
     * 18位身份证号: 前17位数字, 最后一位是按权重算出的校验码(0-9或X, 大小写均可)
     */
    public static boolean personIdValidation(String idCard) {
        if (idCard == null || !idCard.matches("\\d{17}[0-9xX]")) {
            return false;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            // Each digit's value times its weight; the regex above has already made sure the first
            // 17 characters are digits.
            sum += (idCard.charAt(i) - '0') * weights[i];
        }
        // The sum mod 11 indexes the check string: remainder 2 expects 'X' and remainder 0 expects
        // '1'.
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(idCard.charAt(17));
    }
}
