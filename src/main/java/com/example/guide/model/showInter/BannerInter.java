package com.example.guide.model.showInter;

import com.example.guide.model.entity.BannerResult;

import java.util.List;

/**
 * Reply of the banner call.
 */
public interface BannerInter extends BaceShowInter {

    void onBanner(List<BannerResult.Banner> result);
}
