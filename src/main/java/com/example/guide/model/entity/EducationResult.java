/*
 * Serializable response wrapper whose res_data is a list of EducationItem entries, added to the
 * inherited BaseBean fields.
 */
package com.example.guide.model.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class EducationResult extends BaseBean implements Serializable {
    ArrayList<EducationItem> res_data;

    public ArrayList<EducationItem> getRes_data() {
        return res_data;
    }

    public void setRes_data(ArrayList<EducationItem> res_data) {
        this.res_data = res_data;
    }
}
