package com.example.guide.model.showInter;

import com.example.guide.model.entity.UpdateLanguageGetBean;

public interface UpdateLanguageGetInter extends BaceShowInter {

    /**
     * Reply of the language certificate call, with the request code.
     */
    void updateLanguageGet(UpdateLanguageGetBean result, int flag);
}
