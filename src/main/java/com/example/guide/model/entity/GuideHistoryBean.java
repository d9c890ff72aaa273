/*
 * Response wrapper whose res_data is a list of GuideHistoryItem entries, added to the fields
 * inherited from BaseBean.
 */
package com.example.guide.model.entity;

import java.util.ArrayList;

public class GuideHistoryBean extends BaseBean {
    private ArrayList<GuideHistoryItem> res_data;

    public ArrayList<GuideHistoryItem> getRes_data() {
        return res_data;
    }

    public void setRes_data(ArrayList<GuideHistoryItem> res_data) {
        this.res_data = res_data;
    }
}
