/*
 * Reads this app's version name and hides the soft keyboard, which needs any view's window token
 * to find the window the keyboard belongs to.
 */
package com.example.guide.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 版本号 / 软键盘
 */
public class SystemUtils {

    /**
     * 当前应用的版本名, 取不到时为""
     */
    public static String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * 隐藏当前页面的软键盘
     */
    public static void hideSoftInput(Activity activity) {
        View view = activity.getCurrentFocus();
        // Falls back to the decor view when nothing has focus; any view in the window gives the
        // same token.
        hiddenInput(view != null ? view : activity.getWindow().getDecorView());
    }

    /**
     * 隐藏该控件弹出的软键盘
     */
    public static void hiddenInput(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flags 0 hide the keyboard whether it was shown implicitly or on request.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
