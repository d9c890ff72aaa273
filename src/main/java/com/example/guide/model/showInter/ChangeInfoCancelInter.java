package com.example.guide.model.showInter;

import com.example.guide.model.entity.ChangeInfoCancelBean;

/**
 * Reply of the info change cancel, with the request code.
 */
public interface ChangeInfoCancelInter extends BaceShowInter {

    void changeCancelInfo(ChangeInfoCancelBean result, int flag);
}
