/*
 * Checks whether this app may post notifications, and opens the settings screen where the user can
 * turn them on.
 */
package com.example.guide.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.NotificationManagerCompat;

/**
 * 通知权限: 是否开启 / 跳转到设置页
 */
public class NotificationsUtil {

    public static boolean areNotificationsEnabled(Context context) {
        // Reports the app-wide notification switch as NotificationManagerCompat sees it.
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /**
     * Opens this app's notification settings (Android O and later), otherwise its details page.
     */
    public static void gotoNotificationsSetting(Context context) {
        Intent intent;
        // The per-app notification screen exists from Android O and takes the package as an extra;
        // older versions get the app details page, which takes the package as a package: URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        }
        context.startActivity(intent);
    }
}
