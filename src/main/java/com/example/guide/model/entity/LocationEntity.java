/*
 * Holds the place a location upload sends: a name, country, province, city and county as text,
 * plus a LocationDetail coordinate. It has setters only and no getters, so the caller fills each
 * field before sending.
 */
package com.example.guide.model.entity;

/**
 * Body of the location upload call.
 */
public class LocationEntity {
    private String name;
    private String country;
    private String province;
    private String city;
    private String county;
    /**
     * Stored as the object passed in, so later changes to that LocationDetail show here too.
     */
    private LocationDetail coordinate;

    public void setName(String name) {
        this.name = name;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCounty(String county) {
        this.county = county;
    }

    public void setCoordinate(LocationDetail coordinate) {
        this.coordinate = coordinate;
    }
}
