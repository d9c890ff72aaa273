/*
 * Callback contract whose implementer receives a NewsNoticeData through onNewsNotice.
 */
package com.example.guide.model.showInter;

import com.example.guide.model.entity.NewsNoticeData;

public interface NewsNoticeInter extends BaceShowInter {

    void onNewsNotice(NewsNoticeData result);
}
