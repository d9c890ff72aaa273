package com.example.guide.model.showInter;

/**
 * The input has been recalled.
 */
public interface InputRecallInter extends BaceShowInter {

    void onBack();
}
