package com.ixraro.library.push.plugin.push;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.ixraro.library.push.plugin.callback.CYTagAliasCallBack;

import java.util.Set;

/**
 * Push service implements,the method will be forward to true third push implements
 */
public class PushService implements IPushService {
    /**
     * init push service
     *
     * @param context Android context
     * @param isDebug the flag for set debug mode
     */
    @Override
    public void initPush(Context context, boolean isDebug) {
        // Debug mode is set before init so the setting is already in place when init runs.
        JPushInterface.setDebugMode(isDebug);
        JPushInterface.init(context);
    }

    /**
     * Set the tag and alias
     *
     * @param context  Android context
     * @param alias    the alias for alarm
     * @param tags     the tag set
     * @param callBack the callback set for tag and alias
     */
    @Override
    public void setAliasAndTags(Context context, String alias, Set<String> tags, final CYTagAliasCallBack callBack) {
        // Wraps the caller's callback in a JPush TagAliasCallback and passes code, alias and
        // tags through unchanged. callBack must not be null, because it is called without a check
        // once JPush reports the result.
        JPushInterface.setAliasAndTags(context, alias, tags, new TagAliasCallback() {
            @Override
            public void gotResult(int i, String s, Set<String> set) {
                callBack.gotResult(i, s, set);
            }
        });
    }

    /**
     * Set the alias
     *
     * @param context  Android context
     * @param alias    the alias for alarm
     * @param callBack the callback set for alias
     */
    @Override
    public void setAlias(Context context, String alias, final CYTagAliasCallBack callBack) {
        // Same forwarding as setAliasAndTags; callBack must not be null here either.
        JPushInterface.setAlias(context, alias, new TagAliasCallback() {
            @Override
            public void gotResult(int i, String s, Set<String> set) {
                callBack.gotResult(i, s, set);
            }
        });
    }

    /**
     * Set the tags
     *
     * @param context  Android context
     * @param tags     the tag set
     * @param callBack the callback set for tags
     */
    @Override
    public void setTags(Context context, Set<String> tags, final CYTagAliasCallBack callBack) {
        // Same forwarding as setAliasAndTags; callBack must not be null here either.
        JPushInterface.setTags(context, tags, new TagAliasCallback() {
            @Override
            public void gotResult(int i, String s, Set<String> set) {
                callBack.gotResult(i, s, set);
            }
        });
    }

    /**
     * Determine if push service stopped
     *
     * @param context Android context
     * @return boolean Return true is stopped,else startup
     */
    @Override
    public boolean isPushStopped(Context context) {
        return JPushInterface.isPushStopped(context);
    }

    /**
     * Stop the alarm service
     *
     * @param context Android context
     */
    @Override
    public void stopPush(Context context) {
        // stopPush and resumePush switch the state that isPushStopped reports.
        JPushInterface.stopPush(context);
    }

    /**
     * Resume the alarm service
     *
     * @param context Android context
     */
    @Override
    public void resumePush(Context context) {
        JPushInterface.resumePush(context);
    }

    /**
     * Get the link state of the push service
     *
     * @param context Android context
     * @return boolean links state for true is link,else for link fail
     */
    @Override
    public boolean getConnectionState(Context context) {
        return JPushInterface.getConnectionState(context);
    }
}
