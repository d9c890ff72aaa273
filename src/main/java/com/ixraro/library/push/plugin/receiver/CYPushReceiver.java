package com.ixraro.library.push.plugin.receiver;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ixraro.library.push.plugin.constant.CYConstant;

/**
 * Receive the message broadcast from third, feedback to the internal broadcast receiver,
 * Internal broadcast receiver processing notification
 */
public class CYPushReceiver extends BroadcastReceiver {
    /**
     * The push parameter set analytical JSON data into the other internal broadcast receiver
     *
     * @param context Android context
     * @param intent  message data intent set
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // For the custom-message action the bundle must not be null, since getPushMsgJson reads
        // from it without a check.
        Bundle bundle = intent.getExtras();
        String action = intent.getAction();
        // Only custom messages are forwarded; every other action reaching this receiver is
        // ignored.
        if (CYConstant.CYPushJsonKey_CUSTOM_MESSAGE.equals(action)) {
            getPushMsgJson(context, bundle);
        }
    }

    /**
     * Get push through the message extra
     *
     * @param context Android context
     * @param bundle  Parameter set
     */
    private void getPushMsgJson(Context context, Bundle bundle) {
        // Either value is null when its extra is absent; nulls are forwarded as they are.
        String extras = bundle.getString(CYConstant.CYPushJsonKey_CUSTOM_MESSAGE_EXTRA);
        String message = bundle.getString(CYConstant.CYPushJsonKey_CUSTOM_MESSAGE_CONTENT);
        sendCYPushBroadcastReceiver(context, message, extras);
    }

    /**
     * Forwarding message to internal broadcast receiver
     *
     * @param context Android context
     * @param message message notification
     * @param extra   message detail
     */
    private void sendCYPushBroadcastReceiver(Context context, String message, String extra) {
        Intent intent = new Intent();
        intent.setAction(CYConstant.CYPushAction);
        //需要发送到包名内部接收通知
        intent.putExtra(CYConstant.CYPushJsonKey_CUSTOM_MESSAGE_CONTENT, message);
        intent.putExtra(CYConstant.CYPushJsonKey_CUSTOM_MESSAGE_EXTRA, extra);
        // The component is explicit, so the broadcast goes only to MyReceiver in
        // com.example.guide, not to every receiver registered for the action.
        intent.setComponent(new ComponentName("com.example.guide", "com.example.guide.receiver.MyReceiver"));
        context.sendBroadcast(intent);
    }
}
