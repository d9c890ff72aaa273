/*
 * Current weather: a description, the current temperature, and high and low temperatures, all
 * strings and read-only.
 */
package com.example.guide.model.entity;

/**
 * Weather at the current place.
 */
public class WeatherNewInfo {
    private String weather;
    private String temp;
    private String high_temp;
    private String low_temp;

    public String getWeather() {
        return weather;
    }

    public String getTemp() {
        return temp;
    }

    public String getHigh_temp() {
        return high_temp;
    }

    public String getLow_temp() {
        return low_temp;
    }
}
