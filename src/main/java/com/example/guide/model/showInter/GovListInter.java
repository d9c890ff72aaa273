package com.example.guide.model.showInter;

import com.example.guide.model.entity.GovListItem;

import java.util.List;

/**
 * Reply of the authority list.
 */
public interface GovListInter extends BaceShowInter {

    void onGovList(List<GovListItem> result);
}
