package com.example.guide.model.showInter;

import com.example.guide.model.entity.ChangeAgencySubmitRespondBean;

/**
 * Reply of the agency change submit, with the request code.
 */
public interface ChangeAgencySubmitInter extends BaceShowInter {

    void changeAgencySubmit(ChangeAgencySubmitRespondBean result, int flag);
}
