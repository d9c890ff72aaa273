package com.example.guide.model.entity;

/**
 * An authority name and its id.
 */
public class ProvinceAndId {
    private String name;
    private int id;

    public ProvinceAndId(String name, int id) {
        this.name = name;
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
