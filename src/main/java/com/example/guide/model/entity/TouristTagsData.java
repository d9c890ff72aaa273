/*
 * Comment tag with an id, a name and a numeric type. Only click is settable; it starts false and
 * can be toggled on the tag in place.
 */
package com.example.guide.model.entity;

/**
 * A comment tag; click marks the ones picked.
 */
public class TouristTagsData {
    private int id;
    private String name;
    private int type;
    private boolean click;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public boolean isClick() {
        return click;
    }

    public void setClick(boolean click) {
        this.click = click;
    }
}
