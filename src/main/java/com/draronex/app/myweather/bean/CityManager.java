/*
 * Carries one row of city-management data: a weather string, a city name, a temperature string and
 * a location flag. It is Parcelable so that it can be passed between components. The no-argument
 * constructor leaves every string null and the flag false until the setters run.
 */
package com.draronex.app.myweather.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 城市管理对应的实体类：com.draronex.app.myweather.bean
 */

public class CityManager implements Parcelable{
    private String weather;
    private String cityName;
    private String temp;
    /**
     * The accessors are isLocation() and setLocation(), following boolean bean naming rather than
     * the field name.
     */
    private boolean isLocation;

    public CityManager() {
    }

    public CityManager(String weather, String cityName, String temp, boolean isLocation) {
        this.weather = weather;
        this.cityName = cityName;
        this.temp = temp;
        this.isLocation = isLocation;
    }

    public String getWeather() {
        return weather;
    }

    public void setWeather(String weather) {
        this.weather = weather;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getTemp() {
        return temp;
    }

    public void setTemp(String temp) {
        this.temp = temp;
    }

    public boolean isLocation() {
        return isLocation;
    }

    public void setLocation(boolean location) {
        isLocation = location;
    }

    @Override
    public String toString() {
        return "CityManager{" +
                "weather='" + weather + '\'' +
                ", cityName='" + cityName + '\'' +
                ", temp='" + temp + '\'' +
                ", isLocation=" + isLocation +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(weather);
        dest.writeString(cityName);
        dest.writeString(temp);
        // The flag is written as one byte after the three strings: 1 for true and 0 for false.
        dest.writeByte((byte) (isLocation ? 1 : 0));
    }

    /**
     * Reads the three strings and then the byte, in the order writeToParcel writes them; a change
     * on either side must be made on the other as well.
     */
    protected CityManager(Parcel in) {
        weather = in.readString();
        cityName = in.readString();
        temp = in.readString();
        // Any nonzero byte reads back as true, so the 1 written for true restores true and 0
        // restores false.
        isLocation = in.readByte() != 0;
    }

    /**
     * The platform uses this to rebuild CityManager objects and arrays from a Parcel.
     */
    public static final Creator<CityManager> CREATOR = new Creator<CityManager>() {
        @Override
        public CityManager createFromParcel(Parcel in) {
            return new CityManager(in);
        }

        @Override
        public CityManager[] newArray(int size) {
            return new CityManager[size];
        }
    };
}
