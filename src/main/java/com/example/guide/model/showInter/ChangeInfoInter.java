package com.example.guide.model.showInter;

import com.example.guide.model.entity.ChangeInfoResponseBean;

/**
 * Reply of the info change submit, with the request code.
 */
public interface ChangeInfoInter extends BaceShowInter {

    void changeInfo(ChangeInfoResponseBean result, int flag);
}
