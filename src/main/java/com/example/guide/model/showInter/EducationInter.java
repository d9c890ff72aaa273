package com.example.guide.model.showInter;

import com.example.guide.model.entity.EducationItem;

import java.util.List;

/**
 * Reply of the education level list.
 */
public interface EducationInter extends BaceShowInter {

    void onEducation(List<EducationItem> result);
}
