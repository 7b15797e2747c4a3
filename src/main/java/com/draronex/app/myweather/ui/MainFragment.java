/*
 * Shows one city's weather as a card list inside the host activity's ViewPager, one fragment per
 * page. The city and page index come from the arguments built by newInstance; initData adds the
 * saved card layout and calls updateUI. updateUI fetches weather for the city and the stored focus
 * city, then on the main thread either fills the adapter and saves a city summary through
 * dealCityData, or removes this page when the city has no data. Sticky EventBus events for a new
 * focus city or a new card layout call updateUI again with the same city and page.
 */
package com.draronex.app.myweather.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.draronex.app.myweather.R;
import com.draronex.app.myweather.base.BaseFragment;
import com.draronex.app.myweather.bean.BaseModel;
import com.draronex.app.myweather.bean.CardSort;
import com.draronex.app.myweather.bean.CityManager;
import com.draronex.app.myweather.bean.Weather;
import com.draronex.app.myweather.bean.WeatherNowForecast;
import com.draronex.app.myweather.constant.Constants;
import com.draronex.app.myweather.event.MessageEvent;
import com.draronex.app.myweather.net.HttpManager;
import com.draronex.app.myweather.net.IHttpCallback;
import com.draronex.app.myweather.ui.adapter.MainRvAdapter;
import com.draronex.app.myweather.ui.adapter.MainVpAdapter;
import com.draronex.app.myweather.util.NetUtil;
import com.draronex.app.myweather.util.SPHelper;
import com.draronex.app.myweather.util.ShareUtil;
import com.draronex.app.myweather.view.dialog.MoreDialog;
import com.draronex.app.myweather.view.dialog.SharePopupWindow;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MainFragment extends BaseFragment {

    private LinearLayout mLlMain;
    private RecyclerView mRvMain;

    private ViewPager mVpMain;
    private MainVpAdapter mVpAdapter;

    /**
     * Both are set only from the arguments in initData, and onEvent reuses them so that a refresh
     * always targets this same page.
     */
    private CityManager currentCity; //当前城市
    private int currentPage; //当前页码

    /**
     * Starts as the saved card layout and is replaced by each CARD_DATA event, so later refreshes
     * keep the newest layout.
     */
    private String cardData; //自定义的功能卡片

    private SharePopupWindow mSharePopup;

    private MoreDialog mMoreDialog;

    private MainRvAdapter mAdapter;

    /**
     * Bound to the main looper so the HTTP callback can update views and adapters whatever thread
     * it arrives on.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * The city and page travel in the arguments bundle, which is kept across fragment recreation,
     * and initData reads them back under the same keys.
     */
    public static MainFragment newInstance(CityManager city, int currentPage) {
        Bundle args = new Bundle();
        args.putParcelable(Constants.CURRENT_CITY, city);
        args.putInt(Constants.CURRENT_PAGE, currentPage);

        MainFragment fragment = new MainFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fram_main;
    }

    @Override
    public void init(View rootView, Bundle savedInstanceState) {
        initView(rootView);
        initData();
        // Registered after initData so that sticky events posted earlier, delivered to onEvent on
        // registration, find the page's city set; onDestroyView unregisters, so each view creation
        // registers once.
        EventBus.getDefault().register(this);
        initListener();
    }

    private void initView(View v) {
        mLlMain = v.findViewById(R.id.ll_main);
        mRvMain = v.findViewById(R.id.rv_main);
        LinearLayoutManager laManager = new LinearLayoutManager(mContext);
        mRvMain.setLayoutManager(laManager);

        // The pager and its adapter belong to MainActivity, so this fragment only works when
        // hosted there; updateUI removes pages through these same objects.
        mVpMain = ((MainActivity) getActivity()).getViewPager();
        mVpAdapter = ((MainActivity) getActivity()).getAdapter();

        mAdapter = new MainRvAdapter(mContext, mVpMain, mVpAdapter);
        mRvMain.setAdapter(mAdapter);
    }

    private void initData() {
        // Without arguments no city is known, so nothing is requested and currentCity stays unset.
        if (getArguments() == null) return;

        currentCity = getArguments().getParcelable(Constants.CURRENT_CITY);
        currentPage = getArguments().getInt(Constants.CURRENT_PAGE, 0);

        //读取本地保存的功能卡片信息，刷新RecyclerView和天气数据
        cardData = SPHelper.get(mContext, Constants.CARD_DATA, "").toString();
        // isAddFocus is false, so a missing focus-city result on first load gives no toast.
        updateUI(currentCity, cardData, currentPage, false);
    }

    //根据城市名字获取天气，然后刷新RecyclerView
    public void updateUI(final CityManager city, final String cardData, final int currentPage, final boolean isAddFocus) {

        // When offline only a toast is shown and the list keeps whatever it already displayed.
        if (!NetUtil.isNetworkConnected(mContext)) {
            Toast.makeText(mContext, getString(R.string.hint_no_net), Toast.LENGTH_SHORT).show();
            return;
        }

        // Read on every call, so a focus city just saved by onEvent is part of this request.
        String focusCity = SPHelper.get(mContext, Constants.FOCUS_CITY, "").toString();//读取本地已经保存的关注的城市

        HttpManager.getsInstance(mContext).getWeatherData(city.getCityName(), focusCity, new IHttpCallback<Weather>() {
            @Override
            public void onSuccess(final BaseModel<Weather> model) {
                //切换到主线程更新界面
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A non-zero code means the request failed or the server reported an error;
                        // its message is shown and the stored city data is left untouched.
                        if (model.getCode() != 0) {
                            Toast.makeText(mContext, model.getMsg(), Toast.LENGTH_SHORT).show();
                        } else if (model.getResult() != null
                                && model.getResult().getCurrentCity() != null
                                && model.getResult().getCurrentCity().getWeatherNowForecast() != null) {

                            // The missing-focus-city toast is shown only when the refresh came
                            // from choosing a focus city, so ordinary refreshes stay quiet.
                            if (model.getResult().getFocusCity() == null && isAddFocus) {
                                Toast.makeText(mContext, getString(R.string.hint_no_city_data), Toast.LENGTH_SHORT).show();
                            }
                            dealCityData(city, model.getResult());
                            mAdapter.setNewData(cardData, city.isLocation(), currentPage, model.getResult());
                        } else {
                            // Posted sticky so a subscriber that registers later still receives
                            // it; then this page is dropped and the pager moves back one, e.g.
                            // removing page 2 shows page 1.
                            EventBus.getDefault().postSticky(new MessageEvent<>(Constants.NO_CITY_DATA, ""));
                            mVpAdapter.deleteItem(currentPage);
                            mVpMain.setCurrentItem(currentPage - 1);
                        }
                    }
                });
            }
        });
    }

    private void initListener() {
        // Each card action opens another screen: CityManagerActivity for adding,
        // SearchCityActivity in focus mode for a focus city, or the more-options dialog.
        mAdapter.setOnItemChildClickListener(new MainRvAdapter.OnItemChildClickListener() {
            @Override
            public void addCity() {
                mContext.startActivity(new Intent(getActivity(), CityManagerActivity.class));
            }

            @Override
            public void showMore() {
                showMoreDialog();
            }

            @Override
            public void addFocusCity() {
                Intent intent = new Intent(getActivity(), SearchCityActivity.class);
                intent.putExtra(Constants.FROM_TYPE, Constants.FROM_TYPE_FOCUS);
                mContext.startActivity(intent);
            }
        });
    }

    //保存城市数据
    private void dealCityData(CityManager CurrentCity, Weather weather) {
        // Merges this city's latest weather and temperature into the JSON list stored under
        // CITY_DATA, keyed by city name. Example: stored [A, B] and current B updates B in place
        // and keeps two entries; current C is appended, giving three. Only the first entry whose
        // name matches is updated, because the loop breaks there.
        Gson gson = new Gson();
        List<CityManager> cities = new ArrayList<>();
        WeatherNowForecast wnf = weather.getCurrentCity().getWeatherNowForecast();
        CityManager newCity = new CityManager(wnf.getCond_txt(), CurrentCity.getCityName(), wnf.getTmp(), CurrentCity.isLocation());

        //从SharedPreferences中获取已经保存的城市信息
        String json = SPHelper.get(mContext, Constants.CITY_DATA, "").toString();
        if (!TextUtils.isEmpty(json)) {
            List<CityManager> list = gson.fromJson(json, new TypeToken<List<CityManager>>() {
            }.getType());
            cities.addAll(list);
        }

        //更新数据
        boolean isChanged = false;
        for (CityManager city : cities) {
            if (city.getCityName().equals(CurrentCity.getCityName())) {
                city.setWeather(newCity.getWeather());
                city.setTemp(newCity.getTemp());
                // Writes back the same name that was just matched, so the key never changes.
                city.setCityName(newCity.getCityName());
                city.setLocation(newCity.isLocation());
                isChanged = true;
                break;
            }
        }

        if (!isChanged) cities.add(newCity);
        // The whole list is written back each time, replacing the previous JSON.
        SPHelper.put(mContext, Constants.CITY_DATA, gson.toJson(cities));
    }

    private void showMoreDialog() {
        // Created once and reused; the isShowing check keeps a second tap from showing it twice.
        if (mMoreDialog == null) {
            mMoreDialog = new MoreDialog(mContext, new MoreDialog.OnItemClickCallback() {
                @Override
                public void launcherCity() {
                    Intent intent = new Intent(getActivity(), CityManagerActivity.class);
                    intent.putExtra(Constants.FROM_TYPE, Constants.FROM_TYPE_CITY);
                    startActivity(intent);
                }

                @Override
                public void share() {
                    showSharePopup();
                }

                @Override
                public void launcherCard() {
                    startActivity(new Intent(getActivity(), CardManagerActivity.class));
                }
            });
        }

        if (!mMoreDialog.isShowing()) mMoreDialog.show();
    }

    private void showSharePopup() {
        // Built lazily once and anchored to the bottom of the root layout.
        if (mSharePopup == null) {
            mSharePopup = new SharePopupWindow(mContext, new SharePopupWindow.OnCallback() {
                @Override
                public void click(int position) {
                    String title = getString(R.string.app_name);
                    String desc = getString(R.string.tx_share_desc);
                    String url = "https://share.example/share/weather";
                    String hint = getString(R.string.hint_un_install_wx);
                    switch (position) {
                        case TYPE_QQ:
                            ShareUtil.shareQQ(getActivity(), url, title, desc, hint);
                            break;
                        case TYPE_WX_CHAT:
                            // The second argument, 0 here and 1 below, is the only difference
                            // between the two WeChat share targets.
                            ShareUtil.shareWxChat(getActivity(), 0, title, desc, url, hint);
                            break;
                        case TYPE_WX_CHAT_ROOM:
                            ShareUtil.shareWxChat(getActivity(), 1, title, desc, url, hint);
                            break;
                    }
                }
            });
        }

        if (!mSharePopup.isShowing()) mSharePopup.showAtLocation(mLlMain, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Sticky, so events posted while this fragment was not registered, such as the focus city
     * picked in SearchCityActivity, arrive on registration. Every registered page receives them
     * and refreshes itself. Nothing here removes sticky events, so each later registration
     * delivers them again.
     */
    @Subscribe(sticky = true)
    public void onEvent(MessageEvent event) {
        if (Constants.FROM_TYPE_FOCUS.equals(event.getTag())) {
            // For this tag the data is the city name, stored as the focus city before the refresh
            // reads it back in updateUI.
            String city = ((String) event.getData());
            SPHelper.put(mContext, Constants.FOCUS_CITY, city);
            updateUI(currentCity, cardData, currentPage, true);
        }

        if (Constants.CARD_DATA.equals(event.getTag())) {
            // For this tag the data must be a CardSort; its card string becomes the layout for
            // this and later refreshes.
            CardSort cardSort = (CardSort) event.getData();
            cardData = cardSort.getCardData();
            updateUI(currentCity, cardData, currentPage, false);
        }
    }

    @Override
    public void onDestroyView() {
        // Balances the register call in init, so the next view creation can register again.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

}
