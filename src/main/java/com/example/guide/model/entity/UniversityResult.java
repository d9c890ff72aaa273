/*
 * Extends BaseBean with a res_data list of UniversityItem entries, which is null until set and is
 * handed out by reference.
 */
package com.example.guide.model.entity;

import java.util.ArrayList;

public class UniversityResult extends BaseBean {
    ArrayList<UniversityItem> res_data;

    public ArrayList<UniversityItem> getRes_data() {
        return res_data;
    }

    public void setRes_data(ArrayList<UniversityItem> res_data) {
        this.res_data = res_data;
    }
}
