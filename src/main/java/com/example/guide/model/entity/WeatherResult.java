package com.example.guide.model.entity;

import java.util.ArrayList;

/**
 * Reply of the weather call. status and results are the older weather shape that HomeAdapter reads.
 */
public class WeatherResult extends BaseBean {
    private WeatherNewInfo res_data;
    private String status;
    private ArrayList<WeatherInfo> results;

    public WeatherNewInfo getRes_data() {
        return res_data;
    }

    public String getStatus() {
        return status;
    }

    public ArrayList<WeatherInfo> getResults() {
        return results;
    }
}
