package com.example.guide.model.entity;

import java.util.ArrayList;

/**
 * Reply of the category list call.
 */
public class CategoryResult extends BaseBean {
    private ArrayList<Category> res_data;

    public ArrayList<Category> getRes_data() {
        return res_data;
    }
}
