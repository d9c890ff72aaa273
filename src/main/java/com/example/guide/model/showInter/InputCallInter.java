package com.example.guide.model.showInter;

import com.example.guide.model.entity.BaseBean;

/**
 * Reply of the input cancel.
 */
public interface InputCallInter extends BaceShowInter {

    void onBackCancle(BaseBean result);
}
