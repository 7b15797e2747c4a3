/*
 * Fills the current-conditions row: a large air-quality icon, a quality label, humidity with " %",
 * pressure with " hpa", and wind text built from direction and scale.
 */
package com.draronex.app.myweather.ui.adapter.vh;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.draronex.app.myweather.R;
import com.draronex.app.myweather.bean.AirQltyEnum;
import com.draronex.app.myweather.bean.WeatherNowForecast;
import com.draronex.app.myweather.constant.Constants;

public class MainQltyViewHolder extends RecyclerView.ViewHolder {

    private ImageView mIvAir;
    private TextView mTvAirQlty;
    private TextView mTvHumidity;
    private TextView mTvPressure;
    private TextView mTvWind;

    public MainQltyViewHolder(@NonNull View itemView) {
        super(itemView);


        mIvAir = itemView.findViewById(R.id.iv_current_air);
        mTvAirQlty = itemView.findViewById(R.id.tv_current_air_qlty);
        mTvHumidity = itemView.findViewById(R.id.tv_humidity);
        mTvPressure = itemView.findViewById(R.id.tv_pressure);
        mTvWind = itemView.findViewById(R.id.tv_wind);
    }

    @SuppressLint("SetTextI18n")
    public void bindData(Context ctx, WeatherNowForecast nowForecast) {
        // The big icon variant is looked up even when the quality text is empty.
        mIvAir.setImageResource(AirQltyEnum.getAirQltyImg4Name(nowForecast.getQlty(), Constants.QLTY_TYPE_BIG));
        // With empty quality text the label shows its title alone, so a recycled row keeps no old value.
        if (!TextUtils.isEmpty(nowForecast.getQlty())) {
            mTvAirQlty.setText(ctx.getString(R.string.tx_current_qlty) + nowForecast.getQlty());
        } else {
            mTvAirQlty.setText(ctx.getString(R.string.tx_current_qlty));
        }
        // Raw strings are joined to their units, so a humidity of "65" shows as "65 %".
        mTvHumidity.setText(nowForecast.getHum() + " %");
        mTvPressure.setText(nowForecast.getPres() + " hpa");
        // tx_wind_value is formatted with the wind direction first and the scale second, so the
        // arguments must stay in that order.
        mTvWind.setText(ctx.getString(R.string.tx_wind_value, nowForecast.getWind_dir(), nowForecast.getWind_sc()));

    }

}
