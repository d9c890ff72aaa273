package com.example.guide.model.showInter;

import com.example.guide.model.entity.GuideDetail;

/**
 * Reply of the guide card call.
 */
public interface GuideCardVerInter extends BaceShowInter {

    void onResult(GuideDetail result);
}
