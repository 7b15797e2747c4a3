/*
 * Fills a city row with the temperature followed by " ℃", the city name, and a weather icon looked
 * up from the weather text.
 */
package com.draronex.app.myweather.ui.adapter.vh;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.draronex.app.myweather.R;
import com.draronex.app.myweather.bean.CityManager;
import com.draronex.app.myweather.bean.SevenDaysWeatherEnum;

/**
 * Description:城市ＶＩＥＷＨＯＬＤＥＲ
 */
public class CityViewHolder extends RecyclerView.ViewHolder {
    private TextView tvCityName;
    private TextView tvTemp;
    private ImageView ivWeather;

    public CityViewHolder(@NonNull View itemView) {
        super(itemView);
        ivWeather = itemView.findViewById(R.id.iv_weather);
        tvCityName = itemView.findViewById(R.id.tv_city_name);
        tvTemp = itemView.findViewById(R.id.tv_temp);
    }

    @SuppressLint("SetTextI18n")
    public void bindData(CityManager bean) {
        tvTemp.setText(bean.getTemp() + " ℃");
        tvCityName.setText(bean.getCityName());
        // The icon comes from SevenDaysWeatherEnum's lookup by the weather name string.
        ivWeather.setImageResource(SevenDaysWeatherEnum.getWeatherImg4Name(bean.getWeather()));
    }

}
