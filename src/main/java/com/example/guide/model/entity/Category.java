package com.example.guide.model.entity;

import java.io.Serializable;

/**
 * An event category; select marks the one picked in the list.
 */
public class Category implements Serializable {
    private int id;
    private String name;
    private String desc;
    private boolean select;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    public boolean getSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
