package com.example.guide.model.showInter;

import com.example.guide.model.entity.Route;

/**
 * Reply of the practice route calls.
 */
public interface PracticeInter extends BaceShowInter {
    void onPractice(Route result);
}
