package com.example.guide.model.showInter;

import com.example.guide.model.entity.ChangeAgencyIncompleteShowBean;

/**
 * Reply of the incomplete agency change call, with the request code.
 */
public interface ChangeAgencyIncompleteInter extends BaceShowInter {

    void changeAgencyIncomplete(ChangeAgencyIncompleteShowBean result, int flag);
}
