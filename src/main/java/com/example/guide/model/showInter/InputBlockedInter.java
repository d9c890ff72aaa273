package com.example.guide.model.showInter;

import com.example.guide.model.entity.InputGuideInfoBaseBean;

/**
 * The guide card input kept by the server, with the request code.
 */
public interface InputBlockedInter extends BaceShowInter {

    void onBack(InputGuideInfoBaseBean result, int flag);
}
