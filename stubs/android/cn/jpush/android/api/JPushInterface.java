// Stand-in for the JPush client SDK, which no registry serves. The push service can't be had:
// this keeps, per process, the alias, tags and stopped state that the calls set, answers each
// callback with them, and pushes nothing.
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class JPushInterface {

    private static final String TAG = "JPushInterface";

    private static boolean debugMode;
    private static boolean stopped;
    private static String alias = "";
    private static Set<String> tags = new HashSet<String>();

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context) {
        log("init");
    }

    /**
     * Sets both; a null alias or null tags leaves that one as it was.
     */
    public static void setAliasAndTags(Context context, String alias, Set<String> tags, TagAliasCallback callback) {
        synchronized (JPushInterface.class) {
            if (alias != null) {
                JPushInterface.alias = alias;
            }
            if (tags != null) {
                JPushInterface.tags = new HashSet<String>(tags);
            }
        }
        log("alias=" + getAlias() + " tags=" + getTags());
        if (callback != null) {
            callback.gotResult(0, getAlias(), getTags());
        }
    }

    public static void setAlias(Context context, String alias, TagAliasCallback callback) {
        setAliasAndTags(context, alias, null, callback);
    }

    public static void setTags(Context context, Set<String> tags, TagAliasCallback callback) {
        setAliasAndTags(context, null, tags, callback);
    }

    public static boolean isPushStopped(Context context) {
        return stopped;
    }

    public static void stopPush(Context context) {
        stopped = true;
        log("stopped");
    }

    public static void resumePush(Context context) {
        stopped = false;
        log("resumed");
    }

    /**
     * There is no push server to be connected to.
     */
    public static boolean getConnectionState(Context context) {
        return false;
    }

    /**
     * The alias that the app set last.
     */
    public static synchronized String getAlias() {
        return alias;
    }

    /**
     * The tags that the app set last.
     */
    public static synchronized Set<String> getTags() {
        return Collections.unmodifiableSet(new HashSet<String>(tags));
    }

    private static void log(String message) {
        if (debugMode) {
            Log.d(TAG, message);
        }
    }
}
