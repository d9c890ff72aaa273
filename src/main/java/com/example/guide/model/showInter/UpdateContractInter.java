package com.example.guide.model.showInter;

import com.example.guide.model.entity.BaseBean;

public interface UpdateContractInter extends BaceShowInter {
    /**
     * 绑定合同的响应结果
     *
     * @param entity
     *            仅返回code和info
     * @param flag
     *            操作标示
     */
    void updateContract(BaseBean entity, int flag);

}
