package com.example.guide.model.showInter;

import com.example.guide.model.entity.BaseBean;

/**
 * Reply of the password change.
 */
public interface ChangePwdInter extends BaceShowInter {

    void onChangePwd(BaseBean result);
}
