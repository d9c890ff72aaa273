package com.example.guide.model.entity;

/**
 * Reply of the login and code calls; res_data holds the session after a login.
 */
public class LoginResult extends BaseBean {
    private SessionResult res_data;

    public SessionResult getRes_data() {
        return res_data;
    }
}
