/*
 * Fills the focus-city row of the main list. With no focus city it shows a prompt and an add icon;
 * otherwise it shows the city name plus condition icon, condition text, temperature and a small
 * air-quality icon from the city's current forecast. A tap anywhere on the row reports
 * addFocusCity in both states.
 */
package com.draronex.app.myweather.ui.adapter.vh;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draronex.app.myweather.R;
import com.draronex.app.myweather.bean.AirQltyEnum;
import com.draronex.app.myweather.bean.FocusCity;
import com.draronex.app.myweather.bean.SevenDaysWeatherEnum;
import com.draronex.app.myweather.bean.WeatherNowForecast;
import com.draronex.app.myweather.constant.Constants;
import com.draronex.app.myweather.ui.adapter.MainRvAdapter;

public class MainFocusViewHolder extends RecyclerView.ViewHolder {

    private TextView mTvFocusCity;
    private RelativeLayout mRlFocus;
    private ImageView mIvAddCity;
    private LinearLayout mLlFocusCityInfo;
    private ImageView mIvFocusWeather;
    private TextView mTvFocusWeather;
    private TextView mTvFocusTemp;
    private ImageView mIvAir;

    public MainFocusViewHolder(@NonNull View itemView) {
        super(itemView);

        mRlFocus = itemView.findViewById(R.id.rl_focus);
        mTvFocusCity = itemView.findViewById(R.id.tv_focus_city);
        mIvAddCity = itemView.findViewById(R.id.iv_add_city);
        mLlFocusCityInfo = itemView.findViewById(R.id.ll_focus_city_info);
        mIvFocusWeather = itemView.findViewById(R.id.iv_focus_weather);
        mTvFocusWeather = itemView.findViewById(R.id.tv_focus_weather);
        mTvFocusTemp = itemView.findViewById(R.id.tv_focus_temp);
        mIvAir = itemView.findViewById(R.id.iv_air);

    }

    public void bindData(Context ctx, FocusCity focusCity, final MainRvAdapter.OnItemChildClickListener listener) {
        // A null focus city means none has been chosen yet, so the row shows the tx_focus_city
        // prompt.
        if (focusCity == null) {
            mTvFocusCity.setText(ctx.getString(R.string.tx_focus_city));
            mIvAddCity.setVisibility(View.VISIBLE);
            // Both branches set the add icon and the info block, so a recycled holder never keeps
            // the other state's visibility. INVISIBLE keeps the row's height the same in both
            // states.
            mLlFocusCityInfo.setVisibility(View.INVISIBLE);
        } else {
            mTvFocusCity.setText(focusCity.getCity());
            mIvAddCity.setVisibility(View.INVISIBLE);
            mLlFocusCityInfo.setVisibility(View.VISIBLE);

            // A focus city is expected to carry a non-null current forecast, because its fields
            // are read without a check.
            WeatherNowForecast nowForecast = focusCity.getWeatherNowForecast();
            // The condition icon uses SevenDaysWeatherEnum, while the header row uses WeatherEnum.
            mIvFocusWeather.setImageResource(SevenDaysWeatherEnum.getWeatherImg4Name(nowForecast.getCond_txt()));
            mTvFocusWeather.setText(nowForecast.getCond_txt());
            mTvFocusTemp.setText(nowForecast.getTmp());
            // QLTY_TYPE_SMALL picks the small air icon; the quality row uses QLTY_TYPE_BIG for the
            // same quality text.
            mIvAir.setImageResource(AirQltyEnum.getAirQltyImg4Name(nowForecast.getQlty(), Constants.QLTY_TYPE_SMALL));
        }

        // The same callback fires whether or not a city is set, and a null listener makes the tap
        // do nothing.
        mRlFocus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.addFocusCity();
                }
            }
        });
    }

}
