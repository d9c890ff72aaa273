package com.example.guide.model.showInter;

import com.example.guide.model.entity.MeInfo;

/**
 * The guide's own info.
 */
public interface MeInfoInter extends BaceShowInter {

    void onInfo(MeInfo result);
}
