/*
 * Holds the weather service address and paths, the preference keys, the event tags and the intent
 * values that the screens share. CITY_DATA serves both as a preference key and as an event tag,
 * and FROM_TYPE_CITY serves both as an intent extra and as an event tag.
 */
package com.draronex.app.myweather.constant;

public class Constants {
    /**
     * Read once when the class loads, and the myweather.base_url system property overrides the
     * default. The value must end with a slash, because HttpManager appends WEATHER_URL to it
     * directly.
     */
    public static final String BASE_URL = System.getProperty("myweather.base_url", "https://api.forecast.example/");
    public static final String WEATHER_URL ="api/weather/data?" ;
    public static final String SHARE_UTL ="share/weather" ;


    public static final String CURRENT_CITY = "current_city";
    public static final String FOCUS_CITY = "focus_city";
    public static final String CURRENT_PAGE = "current_page";


    public static final String CARD_DATA = "card_data";
    public static final String CITY_DATA = "city_data";
    public static final String NO_CITY_DATA = "no_city_data";

    public static final String FROM_TYPE ="from_type" ;
    public static final String FROM_TYPE_CITY ="from_type_city" ;
    public static final String FROM_TYPE_FOCUS ="from_type_focus" ;


    public static String QLTY_TYPE_BIG ="big" ;
    public static String QLTY_TYPE_SMALL ="small" ;
}
