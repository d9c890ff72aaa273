/*
 * Posts a single-line notification built from the caller's icon, texts and tap intent. The
 * constructor gets the NotificationManager and creates one NotificationCompat.Builder whose
 * channel id is the app's package name. notify_normal_singline fills that shared builder through
 * setCompatBuilder, then sent posts it under the id given at construction. Since the builder and
 * id belong to the instance, each call overwrites the earlier fields and replaces the earlier
 * notification.
 */
package com.example.guide.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

public class CNotifyUtil {

    private Context mContext;
    /**
     * Every post from this instance uses this id, so posting again updates the shown notification
     * instead of adding another.
     */
    private int NOTIFICATION_ID;
    private NotificationCompat.Builder cBuilder;
    private NotificationManager notificationManager;

    public CNotifyUtil(Context context, int notificationID) {
        NOTIFICATION_ID = notificationID;
        mContext = context;
        notificationManager = (NotificationManager)  mContext
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // The second argument is the channel id, and it must match the id of the channel created
        // in setCompatBuilder on Android O and later.
        cBuilder = new NotificationCompat.Builder(mContext,mContext.getPackageName());
    }

    private void setCompatBuilder(PendingIntent pendingIntent , int icon, String ticker, String title,
                                  String content, boolean isContainSound, boolean isContainVibrate,
                                  boolean isContainLight) {
        cBuilder.setContentIntent(pendingIntent);

        cBuilder.setSmallIcon(icon);
        cBuilder.setTicker(ticker);
        cBuilder.setContentTitle(title);
        cBuilder.setContentText(content);
        cBuilder.setWhen(System.currentTimeMillis());
        // Tapping the notification removes it.
        cBuilder.setAutoCancel(true);
        cBuilder.setPriority(NotificationCompat.PRIORITY_MAX); //向上弹出
        //消息属性默认提醒,是否包含声音/震动/呼吸灯
        int defaults = 0;
        if (isContainSound)//是否支持声音
        {
            defaults = defaults | Notification.DEFAULT_SOUND;
        }
        if (isContainVibrate)//是否支持震动
        {
            defaults = defaults | Notification.DEFAULT_VIBRATE;
        }
        if (isContainLight)//是否支持指示灯
        {
            defaults = defaults | Notification.DEFAULT_LIGHTS;
        }
        cBuilder.setDefaults(defaults);

        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
            cBuilder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
            // The tap intent is reused as the full-screen intent, with high priority requested.
            cBuilder.setFullScreenIntent(pendingIntent,true);
        }

        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.O){
            // This runs on each call, and the channel id equals the package name given to the
            // builder, so posts land in this high-importance channel.
            NotificationChannel notificationChannel=new NotificationChannel(mContext.getPackageName(),"通知",NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.GREEN);
            notificationChannel.setShowBadge(true);
            notificationManager.createNotificationChannel(notificationChannel);
        }

    }

    public void notify_normal_singline(PendingIntent pendingIntent ,int icon, String ticker, String title, String content,
                                       boolean isContainSound,
                                       boolean isContainVibrate, boolean isContainLight) {

        setCompatBuilder(pendingIntent,icon, ticker, title, content, isContainSound,
                isContainVibrate, isContainLight);
        sent();

    }

    private void sent() {
        notificationManager.notify(NOTIFICATION_ID, cBuilder.build());
    }

}
