package com.example.guide.model.showInter;

import com.example.guide.model.entity.AreaBean;

import java.util.ArrayList;

/**
 * Reply of the area search.
 */
public interface AreaInter extends BaceShowInter {

    void onArea(ArrayList<AreaBean> result);
}
