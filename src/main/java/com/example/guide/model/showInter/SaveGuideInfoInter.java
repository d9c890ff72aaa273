package com.example.guide.model.showInter;

public interface SaveGuideInfoInter extends BaceShowInter {

    /**
     * Passes a bare int. Its meaning is left to the implementer.
     */
    void onSave(int i);
}
