/*
 * Shows a list of WeekForecast entries, one item_seven_day row each, and lets SevenDayViewHolder
 * fill each row. MainSevenViewHolder lays it out horizontally.
 */
package com.draronex.app.myweather.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.draronex.app.myweather.R;
import com.draronex.app.myweather.bean.WeekForecast;
import com.draronex.app.myweather.ui.adapter.vh.SevenDayViewHolder;

import java.util.List;

public class SevenDayAdapter extends RecyclerView.Adapter<SevenDayViewHolder> {

    private Context mContext;

    private LayoutInflater mInflater;

    private List<WeekForecast> mWeekForecastList;

    public SevenDayAdapter(Context ctx, List<WeekForecast> list) {
        mContext = ctx;
        mInflater = LayoutInflater.from(mContext);
        // The list is kept as given, not copied. A null list is allowed and gives zero rows.
        mWeekForecastList = list;
    }

    @NonNull
    @Override
    public SevenDayViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_seven_day, parent, false);
        return new SevenDayViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SevenDayViewHolder holder, int position) {
        WeekForecast weekForecast = mWeekForecastList.get(position);
        holder.bindData(mContext, weekForecast);
    }

    @Override
    public int getItemCount() {
        // The null check keeps the count at 0, so onBindViewHolder never indexes a null list.
        return mWeekForecastList == null ? 0 : mWeekForecastList.size();
    }
}
