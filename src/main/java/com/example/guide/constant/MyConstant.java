package com.example.guide.constant;

/**
 * Put the constant used for main module here
 */
public class MyConstant {
    /**
     * Action strings for push notification intents, with a separate one for test.
     */
    public static final String PUSH_ACTION_INTENT_RECEIVER = "com.ixraro.tg.push.notify";
    public static final String PUSH_ACTION_INTENT_RECEIVER_TEST = "com.ixraro.tg.push.notify.test";
}
