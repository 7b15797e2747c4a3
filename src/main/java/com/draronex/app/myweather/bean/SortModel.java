/*
 * City-search entry pairing a city name with its sort letters; PinyinComparator orders entries by
 * these letters and puts "#" last.
 */
package com.draronex.app.myweather.bean;

/**
 * 城市搜索列表的实体类：城市名和拼音首字母
 */
public class SortModel {
    private String name;
    /**
     * SearchCityAdapter reads the first char of this, so it must be non-empty whenever the list is
     * shown.
     */
    private String sortLetters;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }
}
