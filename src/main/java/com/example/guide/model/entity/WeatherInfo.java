package com.example.guide.model.entity;

import java.util.List;

/**
 * Weather of a city, day by day.
 */
public class WeatherInfo {
    private List<WeatherData> weather_data;

    public List<WeatherData> getWeather_data() {
        return weather_data;
    }
}
