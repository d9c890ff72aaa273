/*
 * Groups a reward list and a punishment list on top of BaseBean; each list is null until set.
 */
package com.example.guide.model.entity;

import java.util.List;

public class RewardsAndPunishment extends BaseBean {


    private List<RewardsBean> rewards;
    private List<PunishmentsBean> punishments;

    /**
     * Prints both lists through List.toString, which calls each element's toString, so the output
     * nests every entry's fields. An unset list prints as null.
     */
    @Override
    public String toString() {
        return "RewardsAndPunishment{" +
                "rewards=" + rewards +
                ", punishments=" + punishments +
                '}';
    }

    public List<RewardsBean> getRewards() {
        return rewards;
    }

    public void setRewards(List<RewardsBean> rewards) {
        this.rewards = rewards;
    }

    public List<PunishmentsBean> getPunishments() {
        return punishments;
    }

    public void setPunishments(List<PunishmentsBean> punishments) {
        this.punishments = punishments;
    }
}
