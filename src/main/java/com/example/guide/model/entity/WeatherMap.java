/*
 * Query for the weather call: a place given as country, province, city and county names, plus
 * longitude, latitude and a coortype string. Every field has a getter and setter. The two doubles
 * default to 0.0, so a position that was never set reads as 0, 0 rather than missing.
 */
package com.example.guide.model.entity;

/**
 * Query of the weather call.
 */
public class WeatherMap {
    private String country;
    private String province;
    private String city;
    private String county;
    /**
     * A primitive, so it can never be empty, and a real 0.0 looks the same as an unset value.
     */
    private double longitude;
    private double latitude;
    private String coortype;

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCounty() {
        return county;
    }

    public void setCounty(String county) {
        this.county = county;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public String getCoortype() {
        return coortype;
    }

    public void setCoortype(String coortype) {
        this.coortype = coortype;
    }
}
