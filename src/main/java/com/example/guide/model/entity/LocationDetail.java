/*
 * Write-only point with three string fields and no getters, so nothing here checks or converts the
 * values.
 */
package com.example.guide.model.entity;

/**
 * A point: type names the coordinate system.
 */
public class LocationDetail {
    private String type;
    private String latitude;
    private String longitude;

    public void setType(String type) {
        this.type = type;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
}
