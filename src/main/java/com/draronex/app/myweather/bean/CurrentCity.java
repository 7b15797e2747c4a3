/*
 * Groups the located city's name with its current forecast and a list of weekly forecasts. All
 * three start null and are filled only through the setters, so readers must expect null until
 * then.
 */
package com.draronex.app.myweather.bean;

import java.util.List;

/**
 * 定位城市的实体类：com.draronex.app.myweather.bean
 */

public class CurrentCity {
    private String city;
    private WeatherNowForecast weatherNowForecast;
    /**
     * The setter stores the caller's list reference itself, so later changes to that list show
     * through the getter.
     */
    private List<WeekForecast> weekForecastList;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public WeatherNowForecast getWeatherNowForecast() {
        return weatherNowForecast;
    }

    public void setWeatherNowForecast(WeatherNowForecast weatherNowForecast) {
        this.weatherNowForecast = weatherNowForecast;
    }

    public List<WeekForecast> getWeekForecastList() {
        return weekForecastList;
    }

    public void setWeekForecastList(List<WeekForecast> weekForecastList) {
        this.weekForecastList = weekForecastList;
    }
}
