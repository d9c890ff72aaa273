package com.example.guide.model.showInter;

import com.example.guide.model.entity.BaseBean;

/**
 * Reply of the notification state call, with the request code.
 */
public interface GetNewsInter extends BaceShowInter {

    void getNews(BaseBean result, int flag);
}
