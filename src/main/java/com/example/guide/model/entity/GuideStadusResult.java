/*
 * Response wrapper that adds one GuideStadusBean payload, res_data, to what BaseBean already
 * holds.
 */
package com.example.guide.model.entity;

public class GuideStadusResult extends BaseBean {

    private GuideStadusBean res_data;

    public GuideStadusBean getRes_data() {
        return res_data;
    }

    public void setRes_data(GuideStadusBean res_data) {
        this.res_data = res_data;
    }
}
