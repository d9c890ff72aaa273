package com.example.guide.model.showInter;

import com.example.guide.model.entity.GuideInfoVerBean;

/**
 * Reply of the guide info check.
 */
public interface GuideInfoVerInter extends BaceShowInter {

    void onVer(GuideInfoVerBean result);
}
