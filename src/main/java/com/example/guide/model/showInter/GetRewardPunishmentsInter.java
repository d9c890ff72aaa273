package com.example.guide.model.showInter;

import com.example.guide.model.entity.RewardsAndPunishment;

/**
 * Reply of the rewards and punishments call, with the request code.
 */
public interface GetRewardPunishmentsInter extends BaceShowInter {

    void getRewardPunishments(RewardsAndPunishment result, int flag);
}
