package com.example.guide.model.showInter;

import com.example.guide.model.entity.LanguageLevelBaseBean;

/**
 * Reply of the language level call, with the request code.
 */
public interface ChangeAgencyLanguageLevelInter extends BaceShowInter {

    void changeAgencyLanguageLeve(LanguageLevelBaseBean result, int flag);
}
