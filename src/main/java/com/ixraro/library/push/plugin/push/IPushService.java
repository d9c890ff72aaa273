package com.ixraro.library.push.plugin.push;

import android.content.Context;

import com.ixraro.library.push.plugin.callback.CYTagAliasCallBack;

import java.util.Set;

/**
 *Push interface declaration
 */
public interface IPushService {

    /**
     * init push server
     *
     * @param context Android context
     * @param isDebug the flag for show log
     */
    void initPush(Context context, boolean isDebug);

    /**
     * Set the tag and alias
     *
     * @param context  Android context
     * @param alias    the alias for alarm
     * @param tags     the tag set
     * @param callBack the callback set for tag and alias
     */
    void setAliasAndTags(Context context, String alias, Set<String> tags, CYTagAliasCallBack callBack);

    /**
     * Set the alias
     *
     * @param context  Android context
     * @param alias    the alias for alarm
     * @param callBack the callback set for alias
     */
    void setAlias(Context context, String alias, CYTagAliasCallBack callBack);

    /**
     * Set the tags
     *
     * @param context  Android context
     * @param tags     the tag set
     * @param callBack the callback set for tags
     */
    void setTags(Context context, Set<String> tags, CYTagAliasCallBack callBack);

    /**
     * Determine if push alarm server is stopped
     *
     * @param context Android context
     * @return boolean return true is stopped, false for startup
     */
    boolean isPushStopped(Context context);

    /**
     * stop the push alarm service
     *
     * @param context Android context
     */
    void stopPush(Context context);

    /**
     * resume the push alarm service
     *
     * @param context Android context
     */
    void resumePush(Context context);

    /**
     * Get the link state
     *
     * @param context Android context
     * @return boolean return true is connected,else for false
     */
    boolean getConnectionState(Context context);
}
