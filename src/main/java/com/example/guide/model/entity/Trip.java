package com.example.guide.model.entity;

/**
 * The event saved by the add/update trip calls.
 */
public class Trip {
    private String id;
    private int type;
    private String title;
    private String desc;

    public String getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }
}
