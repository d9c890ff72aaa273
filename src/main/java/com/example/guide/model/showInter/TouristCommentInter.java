/*
 * Two callbacks: no-argument onSubmit, and onTags receiving a list of TouristTagsData.
 */
package com.example.guide.model.showInter;

import com.example.guide.model.entity.TouristTagsData;

import java.util.List;

public interface TouristCommentInter extends BaceShowInter {

    void onSubmit();
    void onTags(List<TouristTagsData> result);
}
