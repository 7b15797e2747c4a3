/*
 * Turns one Weather result into a vertical list of up to four sections: current-city header,
 * seven-day forecast, air quality and current details, and focus city. setNewData rebuilds the
 * section list from the weather, an optional JSON card order and the page position, then refreshes
 * the list. Each MainBean carries an item type that picks both the layout in onCreateViewHolder
 * and the cast in onBindViewHolder, so initMainData must pair each type with the matching data
 * class. The view pager, its adapter and the location flag are only passed on to the header
 * holder.
 */
package com.draronex.app.myweather.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.draronex.app.myweather.R;
import com.draronex.app.myweather.bean.CardManager;
import com.draronex.app.myweather.bean.CurrentCity;
import com.draronex.app.myweather.bean.FocusCity;
import com.draronex.app.myweather.bean.MainBean;
import com.draronex.app.myweather.bean.Weather;
import com.draronex.app.myweather.bean.WeatherNowForecast;
import com.draronex.app.myweather.bean.WeekForecast;
import com.draronex.app.myweather.ui.adapter.vh.MainFocusViewHolder;
import com.draronex.app.myweather.ui.adapter.vh.MainQltyViewHolder;
import com.draronex.app.myweather.ui.adapter.vh.MainSevenViewHolder;
import com.draronex.app.myweather.ui.adapter.vh.MainTopViewHolder;

import java.util.ArrayList;
import java.util.List;

public class MainRvAdapter extends RecyclerView.Adapter {

    /**
     * Row type ids stored in each MainBean. The item types read from the card JSON are matched
     * against these same values, so they must agree with CardManager's types.
     */
    public static final int ITEM_TOP = 1;
    public static final int ITEM_SEVEN_DAY = 2;
    public static final int ITEM_QLTY = 3;
    public static final int ITEM_FOCUS = 4;

    private Context mContext;

    private ViewPager mainViewPager;
    private MainVpAdapter mainVpAdapter;

    private List<MainBean> mData;

    private LayoutInflater mInflater;

    private Gson mGson;

    private OnItemChildClickListener mListener;

    /**
     * Set only by setNewData and passed to the header holder; when false, the city label loses its
     * compound drawables. It starts false, so rows built by the constructor show as not located.
     */
    private boolean isLocation;

    public MainRvAdapter(Context ctx, ViewPager viewPager, MainVpAdapter vpAdapter) {
        this(ctx, viewPager, vpAdapter, null);
    }

    public MainRvAdapter(Context ctx, ViewPager viewPager, MainVpAdapter vpAdapter, Weather weather) {
        mContext = ctx;
        mainViewPager = viewPager;
        mainVpAdapter = vpAdapter;
        mInflater = LayoutInflater.from(mContext);
        mGson = new Gson();
        if (weather == null) {
            mData = new ArrayList<>();
        } else {
            // An empty JSON and page 0 give the default order with the focus card, for example
            // TOP, SEVEN, QLTY, FOCUS.
            initMainData("", 0, weather);
        }
    }

    /**
     * A null weather is ignored and the old rows stay on screen. The position is the page index,
     * and only page 0 gets the focus card.
     */
    public void setNewData(String json, boolean isLocation, int position, Weather weather) {
        if (weather == null) {
            return;
        }
        this.isLocation = isLocation;
        initMainData(json, position, weather);
        notifyDataSetChanged();
    }

    /**
     * Clears and refills mData in place. For example, empty JSON on page 2 gives TOP, SEVEN, QLTY,
     * while page 0 also appends FOCUS.
     */
    private void initMainData(String json, int position, Weather weather) {
        if (mData == null) {
            mData = new ArrayList<>();
        }
        mData.clear();

        MainBean<CurrentCity> mainTopBean = new MainBean<>();
        mainTopBean.setData(weather.getCurrentCity());
        mainTopBean.setItemType(ITEM_TOP);

        MainBean<List<WeekForecast>> sevenDayBean = new MainBean<>();
        // weather.getCurrentCity() is dereferenced for this and the next section, so it must not
        // be null.
        sevenDayBean.setData(weather.getCurrentCity().getWeekForecastList());
        sevenDayBean.setItemType(ITEM_SEVEN_DAY);

        MainBean<WeatherNowForecast> qltyBean = new MainBean<>();
        qltyBean.setData(weather.getCurrentCity().getWeatherNowForecast());
        qltyBean.setItemType(ITEM_QLTY);

        MainBean<FocusCity> focusCityMainBean = new MainBean<>();
        focusCityMainBean.setData(weather.getFocusCity());
        focusCityMainBean.setItemType(ITEM_FOCUS);

        if (TextUtils.isEmpty(json)) {
            mData.add(mainTopBean);
            mData.add(sevenDayBean);
            mData.add(qltyBean);
            if (position == 0) {
                mData.add(focusCityMainBean);
            }
        } else {
            // The header is added first and the remaining rows follow the JSON order. For example,
            // card types 3 then 2 on page 1 give TOP, QLTY, SEVEN. Types the switch does not list,
            // including ITEM_TOP, are skipped, so the header never appears twice. A type that
            // appears twice adds the same bean twice.
            List<CardManager> cardManagers = mGson.fromJson(json, new TypeToken<List<CardManager>>() {
            }.getType());
            mData.add(mainTopBean);
            for (CardManager card : cardManagers) {
                switch (card.getItemType()) {
                    case ITEM_SEVEN_DAY:
                        mData.add(sevenDayBean);
                        break;
                    case ITEM_QLTY:
                        mData.add(qltyBean);
                        break;
                    case ITEM_FOCUS:
                        // A focus card in the JSON is dropped on every page except the first.
                        if (position == 0) {
                            mData.add(focusCityMainBean);
                        }
                        break;
                }
            }
        }

    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        mListener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        // Any unknown view type falls back to the focus layout and holder.
        switch (viewType) {
            case ITEM_TOP:
                view = mInflater.inflate(R.layout.item_main_top, parent, false);
                return new MainTopViewHolder(view);
            case ITEM_SEVEN_DAY:
                view = mInflater.inflate(R.layout.item_main_seven_day, parent, false);
                return new MainSevenViewHolder(view);
            case ITEM_QLTY:
                view = mInflater.inflate(R.layout.item_main_qlty, parent, false);
                return new MainQltyViewHolder(view);
            case ITEM_FOCUS:
                view = mInflater.inflate(R.layout.item_main_foucs, parent, false);
                return new MainFocusViewHolder(view);
            default:
                view = mInflater.inflate(R.layout.item_main_foucs, parent, false);
                return new MainFocusViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The holder's type chooses the cast for bean.getData(). This is correct only because
        // initMainData set each bean's data to the class its type expects.
        int itemViewType = holder.getItemViewType();
        MainBean bean = mData.get(position);
        switch (itemViewType) {
            case MainRvAdapter.ITEM_TOP:
                CurrentCity currentCity = (CurrentCity) bean.getData();
                ((MainTopViewHolder) holder).bindData(mContext, isLocation, mainViewPager, mainVpAdapter, currentCity,
                        mListener);
                break;
            case MainRvAdapter.ITEM_SEVEN_DAY:
                List<WeekForecast> weekForecastList = (List<WeekForecast>) bean.getData();
                ((MainSevenViewHolder) holder).bindData(mContext, weekForecastList);
                break;
            case MainRvAdapter.ITEM_QLTY:
                WeatherNowForecast nowForecast = (WeatherNowForecast) bean.getData();
                ((MainQltyViewHolder) holder).bindData(mContext, nowForecast);
                break;
            case MainRvAdapter.ITEM_FOCUS:
                FocusCity focusCity = (FocusCity) bean.getData();
                ((MainFocusViewHolder) holder).bindData(mContext, focusCity, mListener);
                break;
        }
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        // With no rows, the base adapter's default type is returned instead of reading an empty
        // list.
        if (mData == null || mData.size() == 0) {
            return super.getItemViewType(position);
        }
        return mData.get(position).getItemType();
    }

    /**
     * Callbacks from the rows: addCity and showMore come from the header buttons, and addFocusCity
     * from the focus row. The listener may be null, and each holder checks it at click time.
     */
    public interface OnItemChildClickListener {
        /**
         * 添加城市
         */
        void addCity();

        /**
         * 显示更多
         */
        void showMore();

        /**
         * 添加关注城市
         */
        void addFocusCity();

    }
}
