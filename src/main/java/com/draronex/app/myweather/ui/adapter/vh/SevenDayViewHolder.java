/*
 * ViewHolder for one day of the seven-day forecast. It looks up its four views once at
 * construction, and bindData fills them from a WeekForecast, mapping the condition text to an icon
 * through SevenDaysWeatherEnum.
 */
package com.draronex.app.myweather.ui.adapter.vh;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.draronex.app.myweather.R;
import com.draronex.app.myweather.bean.SevenDaysWeatherEnum;
import com.draronex.app.myweather.bean.WeekForecast;

/**
 * 七天预报中的一天：日期、天气图标、天气和温度范围
 */
public class SevenDayViewHolder extends RecyclerView.ViewHolder {
    private TextView mTvWeek;
    private ImageView mIvWeather;
    private TextView mTvWeather;
    private TextView mTvTemp;

    public SevenDayViewHolder(@NonNull View itemView) {
        super(itemView);
        mTvWeek = itemView.findViewById(R.id.tv_week);
        mIvWeather = itemView.findViewById(R.id.iv_weather);
        mTvWeather = itemView.findViewById(R.id.tv_weather);
        mTvTemp = itemView.findViewById(R.id.tv_temp);
    }

    @SuppressLint("SetTextI18n")
    public void bindData(Context ctx, WeekForecast weekForecast) {
        mTvWeek.setText(weekForecast.getDate());
        // The icon and the label both come from cond_txt, so the image and the text match for a
        // given day.
        mIvWeather.setImageResource(SevenDaysWeatherEnum.getWeatherImg4Name(weekForecast.getCond_txt()));
        mTvWeather.setText(weekForecast.getCond_txt());
        // Joins the raw strings, so min 12 and max 20 shows "12~20 ℃"; a null value prints as
        // "null".
        mTvTemp.setText(weekForecast.getTmp_min() + "~" + weekForecast.getTmp_max() + " ℃");
    }
}
