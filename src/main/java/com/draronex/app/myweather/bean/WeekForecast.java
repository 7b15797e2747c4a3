/*
 * One forecast day, read-only and null until filled reflectively; SevenDayViewHolder shows date
 * and cond_txt and joins tmp_min and tmp_max into a range.
 */
package com.draronex.app.myweather.bean;

/**
 * 七天预报中一天的实体类：com.draronex.app.myweather.bean
 */
public class WeekForecast {
    private String date;
    private String cond_txt;
    private String tmp_min;
    private String tmp_max;

    public String getDate() {
        return date;
    }

    public String getCond_txt() {
        return cond_txt;
    }

    public String getTmp_min() {
        return tmp_min;
    }

    public String getTmp_max() {
        return tmp_max;
    }
}
