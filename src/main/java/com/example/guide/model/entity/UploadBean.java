/*
 * Extends BaseBean with a res_data list of UploadData items, which is null until set. Its toString
 * prints the list through each element's own toString.
 */
package com.example.guide.model.entity;

import java.util.ArrayList;

public class UploadBean extends BaseBean {

    private ArrayList<UploadData> res_data;

    public ArrayList<UploadData> getRes_data() {
        return res_data;
    }

    public void setRes_data(ArrayList<UploadData> res_data) {
        this.res_data = res_data;
    }

    @Override
    public String toString() {
        return "UploadBean{" +
                "res_data=" + res_data +
                '}';
    }
}
