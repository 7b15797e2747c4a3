/*
 * Read-only holder for current-conditions values: nine private String fields with getters, no
 * setters and only the default constructor, so each field stays null unless filled reflectively.
 */
package com.draronex.app.myweather.bean;

/**
 * 实时天气实体类：com.draronex.app.myweather.bean
 */
public class WeatherNowForecast {
    private String cond_txt;
    private String tmp;
    /**
     * Kept as text, so any numeric use needs parsing, which fails on non-numeric strings.
     */
    private String tmp_min;
    private String tmp_max;
    private String qlty;
    private String hum;
    private String pres;
    private String wind_dir;
    private String wind_sc;

    public String getCond_txt() {
        return cond_txt;
    }

    public String getTmp() {
        return tmp;
    }

    public String getTmp_min() {
        return tmp_min;
    }

    public String getTmp_max() {
        return tmp_max;
    }

    public String getQlty() {
        return qlty;
    }

    public String getHum() {
        return hum;
    }

    public String getPres() {
        return pres;
    }

    public String getWind_dir() {
        return wind_dir;
    }

    public String getWind_sc() {
        return wind_sc;
    }
}
