/*
 * Holds the action and extra keys that CYPushReceiver uses: the JPush keys read an incoming custom
 * message, and CYPushAction marks the broadcast it forwards.
 */
package com.ixraro.library.push.plugin.constant;

/**
 * Put the constant used for push module here
 */
public class CYConstant {
    public static final String CYPushAction = "com.ixraro.android.PUSH_ACTION";
    public static final String CYPushJsonKey_CUSTOM_MESSAGE = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String CYPushJsonKey_CUSTOM_MESSAGE_CONTENT = "cn.jpush.android.MESSAGE";
    public static final String CYPushJsonKey_CUSTOM_MESSAGE_EXTRA = "cn.jpush.android.EXTRA";
}
