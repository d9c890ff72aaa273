package com.example.guide.model.showInter;

import com.example.guide.model.entity.UpdateCardInfoResult;

/**
 * Reply of the certificate call, with the request code.
 */
public interface GetCardInfoInter extends BaceShowInter {

    void getCardInfo(UpdateCardInfoResult result, int flag);
}
