package com.example.guide.model.entity;

import java.io.Serializable;

/**
 * One shown field of a route.
 */
public class GroupInfo implements Serializable {
    private String val;

    public String getVal() {
        return val;
    }
}
