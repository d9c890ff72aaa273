package com.example.guide.model.showInter;

import com.example.guide.model.entity.InputBean;

/**
 * Reply of the guide card input calls, with the request code.
 */
public interface InputGuideInfoInter extends BaceShowInter {

    void onInput(InputBean result, int flag);
}
