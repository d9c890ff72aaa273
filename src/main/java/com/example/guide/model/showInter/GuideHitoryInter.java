package com.example.guide.model.showInter;

import com.example.guide.model.entity.GuideHistoryItem;

import java.util.ArrayList;

/**
 * The places the guide has been on a trip.
 */
public interface GuideHitoryInter extends BaceShowInter {

    void onHistory(ArrayList<GuideHistoryItem> result);
}
