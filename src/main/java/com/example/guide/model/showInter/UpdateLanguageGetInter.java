package com.example.guide.model.showInter;

import com.example.guide.model.entity.UpdateLanguageGetBean;

public interface UpdateLanguageGetInter extends BaceShowInter {

    /**
     * The method name starts with a capital letter and matches the name of UpdateLanguageInter.
     */
    void UpdateLanguageInter(UpdateLanguageGetBean result, int flag);
}
