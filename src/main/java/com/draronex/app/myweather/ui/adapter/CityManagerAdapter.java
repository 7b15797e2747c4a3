/*
 * RecyclerView adapter for the city-management list: each row inflates item_city_manager, and
 * CityViewHolder binds one CityManager. setNewData adopts the caller's list without copying, so
 * moves or removals the caller makes show up here. The screen only updates through notify calls,
 * and deleteItem signals a removal only after the caller has already taken the element out.
 */
package com.draronex.app.myweather.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.draronex.app.myweather.R;
import com.draronex.app.myweather.bean.CityManager;
import com.draronex.app.myweather.ui.adapter.vh.CityViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市管理页面 Adapter：使用调用者的列表而不复制，调用者对列表的移动和删除直接反映在这里
 */
public class CityManagerAdapter extends RecyclerView.Adapter<CityViewHolder> {

    private LayoutInflater mInflater;
    /**
     * Empty until setNewData, so getItemCount returns 0 rather than failing before data arrives.
     */
    private List<CityManager> mData = new ArrayList<>();

    public CityManagerAdapter(Context ctx) {
        mInflater = LayoutInflater.from(ctx);
    }

    public void setNewData(List<CityManager> list) {
        mData = list;
        notifyDataSetChanged();
    }

    /**
     * 调用者已从列表中删除了该位置的城市，这里只刷新界面
     */
    public void deleteItem(int position) {
        notifyItemRemoved(position);
    }

    @NonNull
    @Override
    public CityViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_city_manager, parent, false);
        return new CityViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CityViewHolder holder, int position) {
        holder.bindData(mData.get(position));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }
}
