package com.example.guide.model.showInter;

import com.example.guide.model.entity.Route;

/**
 * Delivers a Route, although the parameter is named pRecordData.
 */
public interface PracticeInter extends BaceShowInter {
    void onPractice(Route pRecordData);
}
