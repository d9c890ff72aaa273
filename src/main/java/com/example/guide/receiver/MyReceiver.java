/*
 * Turns each push broadcast into three steps, in order: an unread flag in preferences, a
 * status-bar notification and a broadcast limited to this package. The flag is written before the
 * broadcast goes out, so whoever handles the broadcast reads the new value.
 */
package com.example.guide.receiver;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.example.guide.R;
import com.example.guide.constant.MyConstant;
import com.example.guide.model.activity.NewsNoticeActivity;
import com.example.guide.model.fragment.TripFragment;
import com.example.guide.util.CNotifyUtil;
import com.example.guide.util.SharedPreferencesUtil;
import com.ixraro.library.push.plugin.constant.CYConstant;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 接收CYPushReceiver转来的推送: 记下新闻/公告/提示的未读标记(首页红点和各标签的红点读它),
 * 发一条通知, 点开进入新闻公告页的对应标签, 再广播 PUSH_ACTION_INTENT_RECEIVER 让首页刷新红点.
 * The extra is JSON whose "type" is news, notice or warning, the values NewsNoticeActivity takes
 * as PUSHTYPE; the message is the notification's text.
 */
public class MyReceiver extends BroadcastReceiver {
    /**
     * Every push uses the same id, so a new notification replaces the one already shown.
     */
    private static final int NOTIFICATION_ID = 1;

    @Override
    public void onReceive(Context context, Intent intent) {
        String message = intent.getStringExtra(CYConstant.CYPushJsonKey_CUSTOM_MESSAGE_CONTENT);
        String extra = intent.getStringExtra(CYConstant.CYPushJsonKey_CUSTOM_MESSAGE_EXTRA);
        // Stays "" when the extra is missing, is not JSON or has no "type"; optString also gives
        // "" for a missing key, so none of the flags below is set.
        String type = "";
        if (extra != null) {
            try {
                type = new JSONObject(extra).optString("type");
            } catch (JSONException e) {
                // 不是JSON: 不记未读, 通知打开第一个标签
            }
        }
        // Case is ignored, so "NEWS" sets the same flag as "news".
        if ("news".equalsIgnoreCase(type)) {
            SharedPreferencesUtil.setSharedPreferences(TripFragment.NEWSNOTICE, TripFragment.NEWS, true);
        } else if ("notice".equalsIgnoreCase(type)) {
            SharedPreferencesUtil.setSharedPreferences(TripFragment.NEWSNOTICE, TripFragment.NOTICE, true);
        } else if ("warning".equalsIgnoreCase(type)) {
            SharedPreferencesUtil.setSharedPreferences(TripFragment.NEWSNOTICE, TripFragment.HINT, true);
        }

        Intent open = new Intent(context, NewsNoticeActivity.class);
        // Passed on as is, "" included, so the page picks its tab from this same value.
        open.putExtra("PUSHTYPE", type);
        open.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and puts the latest
        // type in its extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, open,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        String title = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
        new CNotifyUtil(context, NOTIFICATION_ID).notify_normal_singline(pendingIntent,
                R.mipmap.news, message, title, message, true, true, true);

        // 首页收到后刷新红点
        Intent refresh = new Intent(MyConstant.PUSH_ACTION_INTENT_RECEIVER);
        // Limiting the broadcast to this package keeps the refresh signal inside the app.
        refresh.setPackage(context.getPackageName());
        context.sendBroadcast(refresh);
    }
}
