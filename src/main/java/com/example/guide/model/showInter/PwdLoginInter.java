/*
 * Callback contract with two replies: a SessionResult through submit_pwd and an UpdateInfo through
 * updateapp.
 */
package com.example.guide.model.showInter;

import com.example.guide.model.entity.SessionResult;
import com.example.guide.model.entity.UpdateInfo;

public interface PwdLoginInter extends BaceShowInter {

    void submit_pwd(SessionResult userInfo);
    void updateapp(UpdateInfo result);
}
