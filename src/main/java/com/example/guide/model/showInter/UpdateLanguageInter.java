package com.example.guide.model.showInter;

import com.example.guide.model.entity.BaseBean;

public interface UpdateLanguageInter extends BaceShowInter {
    /**
     * 语言更新后返回响应结果
     *
     * @param entity
     *            仅返回code和info
     * @param flag
     *            操作标示
     */
    void updateLanguage(BaseBean entity,int flag);
}
