/*
 * Callback contract extending BaceShowInter with one no-argument method, onSubMit.
 */
package com.example.guide.model.showInter;

public interface submitGuideInfoInter extends BaceShowInter {

    void onSubMit();
}
