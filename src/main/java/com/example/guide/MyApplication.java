package com.example.guide;

import android.app.Activity;
import android.app.Application;
import android.provider.Settings;

import com.example.guide.util.ACache;
import com.ixraro.library.push.plugin.CPushManager;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * The app: keeps the open activities, the cache behind the login session and the current
 * schedule, and starts the logger and the push service.
 */
public class MyApplication extends Application {
    private static MyApplication instance;
    /**
     * Id card number of the guide being handled by the application screens.
     */
    public static String UserIDCard;
    public static ACache aCache;
    private static String currentScheduleID;
    private final List<Activity> activities = new ArrayList<Activity>();

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        aCache = ACache.get(this);
        Logger.addLogAdapter(new AndroidLogAdapter() {
            @Override
            public boolean isLoggable(int priority, String tag) {
                return BuildConfig.LOG_DEBUG;
            }
        });
        CPushManager.getPushService().initPush(this, BuildConfig.DEBUG);
    }

    public static String getCurrentScheduleID() {
        return currentScheduleID;
    }

    public static void saveCurrentScheduleID(String id) {
        currentScheduleID = id;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    /**
     * Drops an activity that is being destroyed from the stack.
     */
    public void finishActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * Finishes every open activity.
     */
    public void AppExit() {
        for (Activity activity : new ArrayList<Activity>(activities)) {
            activity.finish();
        }
        activities.clear();
    }

    /**
     * The device id, read only after the user has agreed to the privacy terms.
     */
    public String getAndroidId() {
        return Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
