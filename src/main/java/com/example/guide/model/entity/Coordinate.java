/*
 * Latitude and longitude stay text with getters only, so they must be parsed before numeric use.
 */
package com.example.guide.model.entity;

/**
 * Where the guide was.
 */
public class Coordinate {
    private String latitude;
    private String longitude;

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }
}
