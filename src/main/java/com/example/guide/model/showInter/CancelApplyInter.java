package com.example.guide.model.showInter;

/**
 * The apply has been cancelled.
 */
public interface CancelApplyInter extends BaceShowInter {

    void onCancel();
}
