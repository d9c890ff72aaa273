/*
 * Extends BaseBean with a res_data list of RegistrationBean items, which is null until set and is
 * shared with callers rather than copied.
 */
package com.example.guide.model.entity;

import java.util.ArrayList;

public class RegistrationResult extends BaseBean {
    private ArrayList<RegistrationBean> res_data;

    public ArrayList<RegistrationBean> getRes_data() {
        return res_data;
    }

    public void setRes_data(ArrayList<RegistrationBean> res_data) {
        this.res_data = res_data;
    }
}
