/*
 * Response wrapper whose res_data field, a GuideSubInfoBean, has package access as well as
 * accessors.
 */
package com.example.guide.model.entity;

public class GuideSubInfoResult extends BaseBean {

    GuideSubInfoBean res_data;

    public GuideSubInfoBean getRes_data() {
        return res_data;
    }

    public void setRes_data(GuideSubInfoBean res_data) {
        this.res_data = res_data;
    }
}
