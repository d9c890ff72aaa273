package com.example.guide.model.showInter;

import com.example.guide.model.entity.BaseBean;

public interface UpdateCardInter extends BaceShowInter {
    /**
     * 绑定身份证的响应结果
     *
     * @param entity
     *            仅返回code和info
     * @param flag
     *            操作标示
     */
    void updateCard(BaseBean entity, int flag);

}
