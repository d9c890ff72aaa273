/*
 * Callback contract that passes a ShowLanguageBean with an int flag to getShowLanguage.
 */
package com.example.guide.model.showInter;

import com.example.guide.model.entity.ShowLanguageBean;

public interface ShowLanguageInter extends BaceShowInter {

    void getShowLanguage(ShowLanguageBean mShowLanguageBean, int flag);
}
