/*
 * Same shape as CurrentCity: a city name, its current forecast and a list of weekly forecasts. All
 * three are null until set, and the class has no logic beyond plain accessors.
 */
package com.draronex.app.myweather.bean;

import java.util.List;

/**
 * 最佳城市实体类：com.draronex.app.myweather.bean
 */

public class FocusCity {
    private String city;
    private WeatherNowForecast weatherNowForecast;
    /**
     * The setter keeps the caller's list reference, so edits made to that list after the call are
     * visible here.
     */
    private List<WeekForecast> weekForecastList;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public List<WeekForecast> getWeekForecastList() {
        return weekForecastList;
    }

    public void setWeekForecastList(List<WeekForecast> weekForecastList) {
        this.weekForecastList = weekForecastList;
    }

    public WeatherNowForecast getWeatherNowForecast() {
        return weatherNowForecast;
    }

    public void setWeatherNowForecast(WeatherNowForecast weatherNowForecast) {
        this.weatherNowForecast = weatherNowForecast;
    }
}
