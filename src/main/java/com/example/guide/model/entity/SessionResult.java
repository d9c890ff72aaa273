/*
 * Login session: a session id, a user id, a changePwd value and the push settings. Only session_id
 * and user_id can be replaced. changePwd and push_setting are read-only. Both this class and the
 * nested PushSettingBean are Serializable, so the session can be stored as one object.
 */
package com.example.guide.model.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The login session, cached by UserUtils.
 */
public class SessionResult implements Serializable {
    private String session_id;
    private int user_id;
    private int changePwd;
    private PushSettingBean push_setting;

    public String getSession_id() {
        return session_id;
    }

    public void setSession_id(String session_id) {
        this.session_id = session_id;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public int getChangePwd() {
        return changePwd;
    }

    public PushSettingBean getPush_setting() {
        return push_setting;
    }

    /**
     * Push alias and tags of the user.
     */
    public static class PushSettingBean implements Serializable {
        private String alias;
        private List<String> tags;

        public String getAlias() {
            return alias;
        }

        /**
         * Returns the stored list itself, so changes by a caller show up in the session.
         */
        public List<String> getTags() {
            return tags;
        }
    }
}
