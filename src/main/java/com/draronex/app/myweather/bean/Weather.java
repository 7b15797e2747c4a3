/*
 * Top-level weather result that pairs the focus city's data with the located city's data. Either
 * part may be null; both are set through setters, and toString joins their own string forms.
 */
package com.draronex.app.myweather.bean;

/**
 * 自定义的天气信息：com.draronex.app.myweather.bean
 */

public class Weather {
    /**
     * Null until setFocusCity runs; toString then prints "null" for it.
     */
    private FocusCity focusCity;
    private CurrentCity currentCity;

    public FocusCity getFocusCity() {
        return focusCity;
    }

    public void setFocusCity(FocusCity focusCity) {
        this.focusCity = focusCity;
    }

    public CurrentCity getCurrentCity() {
        return currentCity;
    }

    public void setCurrentCity(CurrentCity currentCity) {
        this.currentCity = currentCity;
    }

    @Override
    public String toString() {
        return "Weather{" +
                "focusCity=" + focusCity +
                ", currentCity=" + currentCity +
                '}';
    }
}
