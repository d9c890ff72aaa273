/*
 * Two callbacks: onPageConfig receives a PageConfig and onDocument receives a BaseBean.
 */
package com.example.guide.model.showInter;

import com.example.guide.model.entity.BaseBean;
import com.example.guide.model.entity.PageConfig;

public interface WechatIdInter extends BaceShowInter {

    void onPageConfig(PageConfig result);
    void onDocument(BaseBean result);
}
