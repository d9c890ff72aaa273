/*
 * Nine route fields, each a GroupInfo wrapping one string val, read through getters only, so a
 * value is reached as getX().getVal().
 */
package com.example.guide.model.entity;

import java.io.Serializable;

/**
 * The group fields a route shows, each with its value.
 */
public class DisplayInfo implements Serializable {
    /**
     * A field left unset is null, so check the GroupInfo before calling getVal on it.
     */
    private GroupInfo tour_count;
    private GroupInfo group_number;
    private GroupInfo child_count;
    private GroupInfo tour_from;
    /**
     * Dates and times are kept as separate GroupInfo pairs: arrived_date with arrived_time,
     * leave_date with leave_time.
     */
    private GroupInfo arrived_date;
    private GroupInfo arrived_time;
    private GroupInfo leave_date;
    private GroupInfo leave_time;
    private GroupInfo chanel;

    public GroupInfo getTour_count() {
        return tour_count;
    }

    public GroupInfo getGroup_number() {
        return group_number;
    }

    public GroupInfo getChild_count() {
        return child_count;
    }

    public GroupInfo getTour_from() {
        return tour_from;
    }

    public GroupInfo getArrived_date() {
        return arrived_date;
    }

    public GroupInfo getArrived_time() {
        return arrived_time;
    }

    public GroupInfo getLeave_date() {
        return leave_date;
    }

    public GroupInfo getLeave_time() {
        return leave_time;
    }

    public GroupInfo getChanel() {
        return chanel;
    }
}
