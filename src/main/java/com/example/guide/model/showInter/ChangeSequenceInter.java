package com.example.guide.model.showInter;

/**
 * The events have been reordered (onChange), the update notice has been read (onNotice).
 */
public interface ChangeSequenceInter extends BaceShowInter {

    void onChange();
    void onNotice();
}
