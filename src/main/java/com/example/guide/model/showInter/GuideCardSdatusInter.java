package com.example.guide.model.showInter;

import com.example.guide.model.entity.GuideStadusBean;

/**
 * Reply of the guide card state call, with the request code.
 */
public interface GuideCardSdatusInter extends BaceShowInter {

    void onStadus(GuideStadusBean result, int flag);
}
