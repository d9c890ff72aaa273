package com.example.guide.model.showInter;

/**
 * Reply of the password change code call (a LoginResult).
 */
public interface CodeChangePwdInter extends BaceShowInter {

    void onCode(Object result);
}
