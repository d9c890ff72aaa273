package com.example.guide.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.example.guide.MyApplication;

/**
 * Reads and writes one key of a named SharedPreferences file. The String and boolean overloads
 * stay apart so that a null value or default is a String.
 */
public class SharedPreferencesUtil {

    private static SharedPreferences get(String fileName) {
        return MyApplication.getInstance().getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public static String getSharedPreferences(String fileName, String key, String defValue) {
        return get(fileName).getString(key, defValue);
    }

    public static boolean getSharedPreferences(String fileName, String key, boolean defValue) {
        return get(fileName).getBoolean(key, defValue);
    }

    public static void setSharedPreferences(String fileName, String key, String value) {
        get(fileName).edit().putString(key, value).apply();
    }

    public static void setSharedPreferences(String fileName, String key, boolean value) {
        get(fileName).edit().putBoolean(key, value).apply();
    }
}
