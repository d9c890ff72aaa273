/*
 * A college known only by its name, which is read-only.
 */
package com.example.guide.model.entity;

/**
 * A college.
 */
public class UniversityItem {
    private String name;

    public String getName() {
        return name;
    }
}
