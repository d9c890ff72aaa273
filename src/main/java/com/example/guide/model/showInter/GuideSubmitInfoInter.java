package com.example.guide.model.showInter;

import com.example.guide.model.entity.GuideSubInfoBean;

/**
 * The guide info submitted for the guide card.
 */
public interface GuideSubmitInfoInter extends BaceShowInter {

    void onInfo(GuideSubInfoBean result);
}
