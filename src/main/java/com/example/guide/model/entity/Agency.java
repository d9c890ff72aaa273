package com.example.guide.model.entity;

import java.io.Serializable;

/**
 * The travel agency of a route.
 */
public class Agency implements Serializable {
    private String name;

    public String getName() {
        return name;
    }
}
