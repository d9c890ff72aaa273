/*
 * Extends BaseBean with a res_data list of TouristTagsData items, which is null until set and is
 * shared with callers, not copied.
 */
package com.example.guide.model.entity;

import java.util.ArrayList;

public class TouristTagsResult extends BaseBean {
    ArrayList<TouristTagsData> res_data;

    public ArrayList<TouristTagsData> getRes_data() {
        return res_data;
    }

    public void setRes_data(ArrayList<TouristTagsData> res_data) {
        this.res_data = res_data;
    }
}
