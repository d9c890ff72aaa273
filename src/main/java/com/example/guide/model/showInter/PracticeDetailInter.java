/*
 * Callback contract whose implementer receives a Route through onPracticeDetail.
 */
package com.example.guide.model.showInter;

import com.example.guide.model.entity.Route;

public interface PracticeDetailInter extends BaceShowInter {
    void onPracticeDetail(Route result);
}
