package com.example.guide.model.showInter;

public interface SaveGuideInfoInter extends BaceShowInter {

    /**
     * The guide info has been saved; requestCode is the one the save was called with.
     */
    void onSave(int requestCode);
}
