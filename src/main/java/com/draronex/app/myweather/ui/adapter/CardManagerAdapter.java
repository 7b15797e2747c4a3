package com.draronex.app.myweather.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.draronex.app.myweather.R;
import com.draronex.app.myweather.bean.CardManager;
import com.draronex.app.myweather.ui.adapter.vh.CardViewHolder;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:cardManager页面 Adapter
 */
public class CardManagerAdapter extends RecyclerView.Adapter<CardViewHolder> {

    private LayoutInflater mInflater;

    private SwipeRecyclerView mRv;
    private List<CardManager> mData;

    public CardManagerAdapter(Context ctx, SwipeRecyclerView rv) {
        this(ctx, rv, null);
    }

    public CardManagerAdapter(Context ctx, SwipeRecyclerView rv, List<CardManager> list) {
        mInflater = LayoutInflater.from(ctx);
        mRv = rv;
        if (list == null) {
            mData = new ArrayList<>();
        } else {
            // The caller's list is kept, not copied.
            mData = list;
        }
    }

    /**
     * A null or empty list is ignored, so the old cards stay on screen; this cannot be used to
     * clear the adapter. The list is kept, not copied, so the caller's moves show here.
     */
    public void setNewData(List<CardManager> list) {
        if (list == null || list.size() == 0) {
            return;
        }
        mData = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public CardViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_card_manager, parent, false);
        return new CardViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CardViewHolder holder, int position) {
        CardManager bean = mData.get(position);
        // The bound position is captured by the holder's delete click, so it goes stale if items
        // move without a rebind.
        holder.bindData(mRv, position, bean);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }
}
