/*
 * Weather for one day, with the date, temperature and weather description all kept as strings and
 * read-only.
 */
package com.example.guide.model.entity;

/**
 * Weather of one day.
 */
public class WeatherData {
    private String date;
    private String temperature;
    private String weather;

    public String getDate() {
        return date;
    }

    public String getTemperature() {
        return temperature;
    }

    public String getWeather() {
        return weather;
    }
}
