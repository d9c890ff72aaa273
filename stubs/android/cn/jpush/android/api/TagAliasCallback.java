// Stand-in for the JPush client SDK, which no registry serves: the callback that reports the
// result of setting an alias or tags.
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {

    /**
     * @param responseCode 0 when the alias and tags were set
     * @param alias        the alias now kept
     * @param tags         the tags now kept
     */
    void gotResult(int responseCode, String alias, Set<String> tags);
}
