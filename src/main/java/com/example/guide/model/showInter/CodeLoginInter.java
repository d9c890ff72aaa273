package com.example.guide.model.showInter;

import com.example.guide.model.entity.SessionResult;

/**
 * Replies of the code login: the code request (a LoginResult) and the login session.
 */
public interface CodeLoginInter extends BaceShowInter {

    void VerificationCode(Object result);
    void submit_code(SessionResult result);
}
