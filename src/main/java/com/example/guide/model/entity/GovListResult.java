/*
 * Response wrapper whose res_data is the top-level government list, each item carrying its own
 * child departments.
 */
package com.example.guide.model.entity;

import java.util.ArrayList;

//返回政府列表的结果
public class GovListResult extends BaseBean {

    private ArrayList<GovListItem> res_data;

    public ArrayList<GovListItem> getRes_data() {
        return res_data;
    }

    public void setRes_data(ArrayList<GovListItem> res_data) {
        this.res_data = res_data;
    }
}
