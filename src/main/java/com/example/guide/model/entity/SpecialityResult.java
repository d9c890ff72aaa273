/*
 * Extends BaseBean with a res_data list of strings, which is null until set and is returned by
 * reference without copying.
 */
package com.example.guide.model.entity;

import java.util.ArrayList;

public class SpecialityResult extends BaseBean {
    ArrayList<String> res_data;

    public ArrayList<String> getRes_data() {
        return res_data;
    }

    public void setRes_data(ArrayList<String> res_data) {
        this.res_data = res_data;
    }
}
