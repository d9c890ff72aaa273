/*
 * Extends BaseBean with a res_data list of UpdateCardInfoBean items, which is null until set and
 * is shared with callers rather than copied.
 */
package com.example.guide.model.entity;

import java.util.ArrayList;

public class UpdateCardInfoResult extends BaseBean {
    private ArrayList<UpdateCardInfoBean> res_data;

    public ArrayList<UpdateCardInfoBean> getRes_data() {
        return res_data;
    }

    public void setRes_data(ArrayList<UpdateCardInfoBean> res_data) {
        this.res_data = res_data;
    }

}
