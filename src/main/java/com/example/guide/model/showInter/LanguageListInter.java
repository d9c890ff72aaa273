package com.example.guide.model.showInter;

import com.example.guide.model.entity.LanguageListBean;

/**
 * Reply of the language list, with the request code.
 */
public interface LanguageListInter extends BaceShowInter {

    void onLanguageList(LanguageListBean result, int flag);
}
