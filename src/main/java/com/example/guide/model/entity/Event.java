/*
 * One schedule event with five read-write fields and equality by value, so two instances with the
 * same values are interchangeable in equals, hash sets and hash maps.
 */
package com.example.guide.model.entity;

import java.io.Serializable;
import java.util.Objects;

/**
 * One event of a schedule day.
 */
public class Event implements Serializable {
    private String id;
    private int type;
    private String title;
    private String desc;
    private String location;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    /** The same five fields: EditActivity compares its events with a copy taken on opening. */
    @Override
    public boolean equals(Object o) {
        // instanceof is false for null, so equals(null) returns false without its own check.
        if (!(o instanceof Event)) {
            return false;
        }
        Event e = (Event) o;
        // Objects.equals counts two nulls as equal, so two new events whose id is still null match
        // when the other fields agree.
        return type == e.type && Objects.equals(id, e.id) && Objects.equals(title, e.title)
                && Objects.equals(desc, e.desc) && Objects.equals(location, e.location);
    }

    @Override
    public int hashCode() {
        // Hashes the same fields equals compares; changing a field after adding an Event to a
        // HashSet leaves it under its old hash.
        return Objects.hash(id, type, title, desc, location);
    }
}
