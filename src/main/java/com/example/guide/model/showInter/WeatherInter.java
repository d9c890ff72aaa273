/*
 * Three callbacks: onWeather gets a WeatherNewInfo, getlatestRoute gets a RouteResult, and
 * updateLocation takes no arguments.
 */
package com.example.guide.model.showInter;

import com.example.guide.model.entity.RouteResult;
import com.example.guide.model.entity.WeatherNewInfo;

public interface WeatherInter extends BaceShowInter {

    void onWeather(WeatherNewInfo result);
    void getlatestRoute(RouteResult result);
    void updateLocation();
}
