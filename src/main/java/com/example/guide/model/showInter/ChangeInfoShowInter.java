package com.example.guide.model.showInter;

import com.example.guide.model.entity.ChangeInfoShowBean;

/**
 * Reply of the info change state call, with the request code.
 */
public interface ChangeInfoShowInter extends BaceShowInter {

    void changeShowInfo(ChangeInfoShowBean result, int flag);
}
