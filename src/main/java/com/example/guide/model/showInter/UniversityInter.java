/*
 * Callback contract whose implementer receives a list of UniversityItem through onUniversity.
 */
package com.example.guide.model.showInter;

import com.example.guide.model.entity.UniversityItem;

import java.util.List;

public interface UniversityInter extends BaceShowInter {

    void onUniversity(List<UniversityItem> result);
}
