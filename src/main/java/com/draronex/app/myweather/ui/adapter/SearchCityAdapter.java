/*
 * ListView adapter for the city search list, holding the caller's SortModel list without copying.
 * getView reuses convertView and shows a row's letter header only when that row is the first with
 * its initial, as found by getPositionForSection's linear scan. This relies on the list being
 * grouped by first letter, as PinyinComparator orders it.
 */
package com.draronex.app.myweather.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.draronex.app.myweather.R;
import com.draronex.app.myweather.bean.SortModel;

import java.util.List;

/**
 * 城市搜索列表 Adapter：每个字母的第一个城市上方显示该字母
 */
public class SearchCityAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<SortModel> mList;

    public SearchCityAdapter(Context ctx, List<SortModel> list) {
        mInflater = LayoutInflater.from(ctx);
        mList = list;
    }

    public void updateListView(List<SortModel> list) {
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty here, but getItem and getView need a non-null list.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_search_city, parent, false);
        }
        SortModel model = mList.get(position);
        TextView tvLetter = convertView.findViewById(R.id.tv_letter);
        TextView tvName = convertView.findViewById(R.id.tv_city_name);
        String letter = model.getSortLetters();
        // 该字母的第一个城市显示字母标题
        tvLetter.setVisibility(position == getPositionForSection(letter.charAt(0)) ? View.VISIBLE : View.GONE);
        tvLetter.setText(letter);
        tvName.setText(model.getName());
        return convertView;
    }

    /**
     * 该字母首次出现的位置，没有则为-1
     */
    public int getPositionForSection(int section) {
        for (int i = 0; i < getCount(); i++) {
            // Compares the first char with the int section, so every entry needs non-empty
            // sortLetters.
            if (mList.get(i).getSortLetters().charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }
}
