package com.example.guide.model.showInter;

import java.util.List;

/**
 * Reply of the nation list.
 */
public interface NationInter extends BaceShowInter {

    void onNation(List<String> result);
}
