package com.example.guide.model.showInter;

import com.example.guide.model.entity.BaseBean;

public interface UpdateEDUInter extends BaceShowInter {
    /**
     * 绑定教育证的响应结果
     *
     * @param entity
     *            仅返回code和info
     * @param flag
     *            操作标示
     */
    void updateEDU(BaseBean entity, int flag);

}
