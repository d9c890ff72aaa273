/*
 * Response wrapper that adds a single GuideInfoVerBean payload, res_data, to what BaseBean holds.
 */
package com.example.guide.model.entity;

public class GuideInfoVerResult extends BaseBean {
    private GuideInfoVerBean res_data;

    public GuideInfoVerBean getRes_data() {
        return res_data;
    }

    public void setRes_data(GuideInfoVerBean res_data) {
        this.res_data = res_data;
    }
}
