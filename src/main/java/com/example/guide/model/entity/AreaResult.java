/*
 * Response wrapper that adds a res_data list of AreaBean items to the fields inherited from
 * BaseBean.
 */
package com.example.guide.model.entity;

import java.util.ArrayList;

public class AreaResult extends BaseBean {
    ArrayList<AreaBean> res_data;

    public ArrayList<AreaBean> getRes_data() {
        return res_data;
    }

    public void setRes_data(ArrayList<AreaBean> res_data) {
        this.res_data = res_data;
    }
}
