/*
 * Keeps one MainFragment per CityManager for the main ViewPager. setNewData replaces both lists
 * together and creates each fragment with its index, and deleteItem removes the same position from
 * both. getItem reads the fragment list while getCount reads the city list, so the two must stay
 * the same length.
 */
package com.draronex.app.myweather.ui.adapter;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.draronex.app.myweather.bean.CityManager;
import com.draronex.app.myweather.ui.MainFragment;

import java.util.ArrayList;
import java.util.List;

public class MainVpAdapter extends FragmentStatePagerAdapter {

    private List<CityManager> mCityManagerList;
    private List<MainFragment> mFragments = new ArrayList<>();

    public MainVpAdapter(FragmentManager fm) {
        this(null, fm);
    }

    private MainVpAdapter(List<CityManager> list, FragmentManager fm) {
        super(fm);
        if (list == null) {
            mCityManagerList = new ArrayList<>();
        } else {
            mCityManagerList = list;
        }
    }

    /**
     * A null or empty list is ignored, so this cannot clear the pages.
     */
    public void setNewData(List<CityManager> list) {
        if (list == null || list.size() == 0) {
            return;
        }

        mFragments.clear();
        mCityManagerList.clear();
        mCityManagerList.addAll(list);

        for (int i = 0; i < mCityManagerList.size(); i++) {
            CityManager cityManager = mCityManagerList.get(i);
            mFragments.add(MainFragment.newInstance(cityManager, i));
        }

        notifyDataSetChanged();
    }

    public void deleteItem(int pos) {
        mCityManagerList.remove(pos);
        mFragments.remove(pos);
        // Together with POSITION_NONE below, this makes the pager drop and rebuild its pages, so
        // the shortened list shows.
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int i) {
        return mFragments.get(i);
    }

    @Override
    public int getCount() {
        return mCityManagerList.size();
    }

    /**
     * POSITION_NONE marks every page as gone on each notifyDataSetChanged, so the pager recreates
     * its fragments from the new lists.
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
        //ViewPager To update Fragment
        return POSITION_NONE;
    }
}
