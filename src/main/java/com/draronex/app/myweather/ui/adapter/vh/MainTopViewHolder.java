/*
 * Fills the header row of the main list: city name, condition icon, current temperature and a
 * condition line with the day's range. It also links a page indicator to the main ViewPager and
 * sends the add and more buttons to the listener. The pager and its adapter come from
 * MainRvAdapter only for the indicator.
 */
package com.draronex.app.myweather.ui.adapter.vh;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.draronex.app.myweather.R;
import com.draronex.app.myweather.bean.CurrentCity;
import com.draronex.app.myweather.bean.WeatherEnum;
import com.draronex.app.myweather.bean.WeatherNowForecast;
import com.draronex.app.myweather.ui.adapter.MainRvAdapter;
import com.draronex.app.myweather.ui.adapter.MainVpAdapter;

import me.relex.circleindicator.CircleIndicator;

public class MainTopViewHolder extends RecyclerView.ViewHolder {

    private ImageView mIvAdd;
    private TextView mTvCity;
    private ImageView mIvMore;
    private ImageView mIvTemp;
    private TextView mTvTemp;
    private TextView mTvWeather;
    private CircleIndicator mIndicator;

    public MainTopViewHolder(@NonNull View itemView) {
        super(itemView);

        mIvAdd = itemView.findViewById(R.id.iv_add);
        mTvCity = itemView.findViewById(R.id.tv_city);
        mIvMore = itemView.findViewById(R.id.iv_more);
        mIvTemp = itemView.findViewById(R.id.iv_temp);
        mTvTemp = itemView.findViewById(R.id.tv_temp);
        mTvWeather = itemView.findViewById(R.id.tv_current_weather);
        mIndicator = itemView.findViewById(R.id.indicator);

    }


    public void bindData(Context ctx, boolean isLocation, ViewPager mainViewPager, MainVpAdapter mainVpAdapter,
                         CurrentCity currentCity, final MainRvAdapter.OnItemChildClickListener listener) {
        mTvCity.setText(currentCity.getCity());
        // When located, nothing is changed here, so the label keeps the drawables from its layout.
        if (!isLocation) {
            mTvCity.setCompoundDrawables(null, null, null, null);
        }

        WeatherNowForecast nowForecast = currentCity.getWeatherNowForecast();
        // The header icon comes from WeatherEnum, a different lookup from the one the focus and
        // seven-day rows use.
        mIvTemp.setImageResource(WeatherEnum.getWeatherImg4Name(nowForecast.getCond_txt()));
        mTvTemp.setText(nowForecast.getTmp());

        // The range is shown only when both min and max are present. For example, condition
        // "Sunny", min "18" and max "26" fill tx_current_weather in that order; if either is
        // empty, only the condition text is shown.
        if (!TextUtils.isEmpty(nowForecast.getTmp_min()) && !TextUtils.isEmpty(nowForecast.getTmp_max())) {
            mTvWeather.setText(ctx.getString(R.string.tx_current_weather, nowForecast.getCond_txt(),
                    nowForecast.getTmp_min(), nowForecast.getTmp_max()));
        } else {
            mTvWeather.setText(nowForecast.getCond_txt());
        }

        // The indicator is linked only when both the pager and its adapter are given.
        if (mainViewPager != null && mainVpAdapter != null) {
            mIndicator.setViewPager(mainViewPager);
            mainVpAdapter.registerDataSetObserver(mIndicator.getDataSetObserver());
            mainVpAdapter.unregisterDataSetObserver(mIndicator.getDataSetObserver());
        }


        // Listeners are replaced on each bind and check for null at click time, so taps do nothing
        // without a listener.
        mIvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.addCity();
                }
            }
        });
        mIvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.showMore();
                }
            }
        });

    }


}
