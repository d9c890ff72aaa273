/*
 * An education level as an int id and a name, read through getters only.
 */
package com.example.guide.model.entity;

/**
 * An education level.
 */
public class EducationItem {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
