package com.ixraro.library.push.plugin.callback;

import java.util.Set;

/**
 * A callback interface that a caller can implement to receive the result of setting tags and alias.
 */
public interface CYTagAliasCallBack {
    /**
     * Receives the JPush TagAliasCallback arguments unchanged, as PushService forwards them.
     */
    void gotResult(int responseCode, String alias, Set<String> tags);
}
