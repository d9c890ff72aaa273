/*
 * Callback contract extending BaceShowInter with one no-argument method, onRegister.
 */
package com.example.guide.model.showInter;

public interface RegisterGuideCardInter extends BaceShowInter {

    void onRegister();
}
