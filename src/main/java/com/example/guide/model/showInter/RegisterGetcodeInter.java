/*
 * Callback contract extending BaceShowInter with one no-argument method, onCode.
 */
package com.example.guide.model.showInter;

public interface RegisterGetcodeInter extends BaceShowInter {

    void onCode();
}
