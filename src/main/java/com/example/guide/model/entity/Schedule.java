/*
 * One day of a route: title, date, city, description, its ordered events, an updated flag and a
 * spot count. Every field except id has a setter. The class is Serializable, so each Event in
 * event_list must be serializable too, or writing a day fails at runtime.
 */
package com.example.guide.model.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One day of a route with its events.
 */
public class Schedule implements Serializable {
    private String id;
    private String title;
    private String date;
    private String city;
    private String desc;
    /**
     * Kept as the very list passed to the setter, not a copy, so reordering through getEvent_list
     * changes this day directly.
     */
    private ArrayList<Event> event_list;
    private boolean has_updated;
    private int spot_count;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public ArrayList<Event> getEvent_list() {
        return event_list;
    }

    public void setEvent_list(ArrayList<Event> event_list) {
        this.event_list = event_list;
    }

    /**
     * Read through getHas_updated, not isHas_updated. As a primitive it reads false until set.
     */
    public boolean getHas_updated() {
        return has_updated;
    }

    public void setHas_updated(boolean has_updated) {
        this.has_updated = has_updated;
    }

    public int getSpot_count() {
        return spot_count;
    }

    public void setSpot_count(int spot_count) {
        this.spot_count = spot_count;
    }
}
