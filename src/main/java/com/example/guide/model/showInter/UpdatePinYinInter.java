package com.example.guide.model.showInter;

import com.example.guide.model.entity.BaseBean;

public interface UpdatePinYinInter extends BaceShowInter {
    /**
     * 绑身份证时获取返回响应结果
     *
     * @param entity
     *            仅返回code和info
     * @param flag
     *            操作标示
     */
    void updatePinYin(BaseBean entity, int flag);

}
