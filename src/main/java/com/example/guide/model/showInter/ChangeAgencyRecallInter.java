package com.example.guide.model.showInter;

import com.example.guide.model.entity.BaseBean;

/**
 * Reply of the agency change recall, with the request code.
 */
public interface ChangeAgencyRecallInter extends BaceShowInter {

    void changeAgencyRecall(BaseBean result, int flag);
}
