/*
 * Hosts a horizontal nested RecyclerView that lists the seven-day forecast through
 * SevenDayAdapter.
 */
package com.draronex.app.myweather.ui.adapter.vh;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.draronex.app.myweather.R;
import com.draronex.app.myweather.bean.WeekForecast;
import com.draronex.app.myweather.ui.adapter.SevenDayAdapter;

import java.util.List;

public class MainSevenViewHolder extends RecyclerView.ViewHolder {

    private RecyclerView mRvSevenDay;

    public MainSevenViewHolder(@NonNull View itemView) {
        super(itemView);
        mRvSevenDay = itemView.findViewById(R.id.rv_seven_day);
    }

    /**
     * Each bind installs a new LayoutManager and a new adapter. The nested list therefore starts
     * again at its first day and keeps nothing from the previous bind.
     */
    public void bindData(Context ctx, List<WeekForecast> list) {
        mRvSevenDay.setLayoutManager(new LinearLayoutManager(ctx, LinearLayoutManager.HORIZONTAL, false));
        SevenDayAdapter sevenAdapter = new SevenDayAdapter(ctx, list);
        mRvSevenDay.setAdapter(sevenAdapter);
    }

}
