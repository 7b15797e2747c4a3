/*
 * Fills one card-manager row with its title and a delete icon shown or hidden by the bean's flag.
 * Tapping the icon asks the SwipeRecyclerView to slide open the right-side menu of the row at the
 * bound position.
 */
package com.draronex.app.myweather.ui.adapter.vh;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.draronex.app.myweather.R;
import com.draronex.app.myweather.bean.CardManager;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class CardViewHolder extends RecyclerView.ViewHolder {

    private ImageView mIvDelete;
    private TextView mTvTitle;

    public CardViewHolder(@NonNull View itemView) {
        super(itemView);

        mIvDelete = itemView.findViewById(R.id.iv_delete);
        mTvTitle = itemView.findViewById(R.id.tv_title);

    }

    @SuppressLint("SetTextI18n")
    public void bindData(final SwipeRecyclerView rv, final int pos, CardManager bean) {
        if (bean.isShowDelete()) {
            mIvDelete.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the icon's space, so titles line up in every row.
            mIvDelete.setVisibility(View.INVISIBLE);
        }
        mTvTitle.setText(bean.getTitle());

        // A new click listener replaces the old one on each bind. The position is captured at bind
        // time, so it opens the menu of the position this holder was last bound to.
        mIvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rv.smoothOpenRightMenu(pos);
            }
        });
    }

}
