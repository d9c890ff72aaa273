/*
 * Holds the same res_data list of UploadData as UploadBean, but it does not extend BaseBean or
 * override toString.
 */
package com.example.guide.model.entity;

import java.util.ArrayList;

public class UploadItem {
    private ArrayList<UploadData> res_data;

    public ArrayList<UploadData> getRes_data() {
        return res_data;
    }

    public void setRes_data(ArrayList<UploadData> res_data) {
        this.res_data = res_data;
    }
}
