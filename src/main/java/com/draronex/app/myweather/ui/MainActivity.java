/*
 * Shows one ViewPager page per city and keeps that city list in step with storage and with events
 * from the management screens. init asks for location, storage and phone permissions and registers
 * with EventBus. The permission result then calls initData, which loads the cities from CITY_DATA.
 * When none are saved, initData locates the device to add the current city if all four permissions
 * are held, and otherwise opens CityManagerActivity. The sticky onEvent rebuilds the list for a
 * city added through search (FROM_TYPE_CITY) or a new list from city management (CITY_DATA), and
 * shows a toast for NO_CITY_DATA.
 */
package com.draronex.app.myweather.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.draronex.app.myweather.R;
import com.draronex.app.myweather.base.BaseActivity;
import com.draronex.app.myweather.bean.CityManager;
import com.draronex.app.myweather.constant.Constants;
import com.draronex.app.myweather.event.MessageEvent;
import com.draronex.app.myweather.ui.adapter.MainVpAdapter;
import com.draronex.app.myweather.util.AppManager;
import com.draronex.app.myweather.util.MapHelper;
import com.draronex.app.myweather.util.SPHelper;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity {

    private ViewPager mVpMain;
    private MainVpAdapter mAdapter;
    private List<CityManager> managerList;
    /**
     * Created with the field, so onEvent can parse JSON even if it runs before initData.
     */
    private Gson mGson = new Gson();

    @Override
    public void init(Bundle savedInstanceState) {
        initPermission();
        initView();
        // Registration comes after initView, because EventBus delivers pending sticky events on
        // registration, and onEvent uses mAdapter and mVpMain.
        EventBus.getDefault().register(this);
    }

    /**
     * 初始化布局
     */
    private void initView() {
        mVpMain = findViewById(R.id.vp_main);
        mAdapter = new MainVpAdapter(getSupportFragmentManager());
        mVpMain.setAdapter(mAdapter);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        managerList = new ArrayList<>();
        String data = SPHelper.get(this, Constants.CITY_DATA, "").toString();
        if (!TextUtils.isEmpty(data)) {
            Type type = new TypeToken<List<CityManager>>() {
            }.getType();
            List<CityManager> list = mGson.fromJson(data, type);
            managerList.addAll(list);
            mAdapter.setNewData(managerList);
        } else {
            // Location is tried only when checkPermission finds all four permissions granted.
            if (checkPermission()) {
                MapHelper helper = new MapHelper(this);
                helper.setOnLocationResultListener(new MapHelper.OnLocationResultListener() {
                    @Override
                    public void success(String city) {
                        // The located city is built with true, while a city added through search
                        // in onEvent is built with false.
                        CityManager cityManager = new CityManager("", city, "", true);
                        managerList.add(cityManager);
                        mAdapter.setNewData(managerList);
                    }

                    @Override
                    public void failed() {
                        // If location fails, the city management screen opens so that a city can
                        // be added there.
                        Intent intent = new Intent(MainActivity.this, CityManagerActivity.class);
                        startActivity(intent);
                    }
                });
            } else {
                Intent intent = new Intent(this, CityManagerActivity.class);
                startActivity(intent);
            }
        }
    }

    /**
     * 初始化权限
     */
    private void initPermission() {//请求权限
        int requestCode = 17;
        // The request code is not checked in onRequestPermissionsResult.
        ActivityCompat.requestPermissions(this, new String[]{
                Manifest.permission.ACCESS_COARSE_LOCATION,//网络定位
                Manifest.permission.ACCESS_FINE_LOCATION,//GPS定位
                Manifest.permission.WRITE_EXTERNAL_STORAGE,//写内存
                Manifest.permission.READ_PHONE_STATE//读手机信息
        }, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // initData runs on every permission result, whatever was granted, so loading the data
        // waits until the user answers the request.
        initData();
    }

    /**
     * 判断权限是否开启
     */
    private boolean checkPermission() {
        int location1 = ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);
        int location2 = ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
        int write = ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int phone = ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE);
        // Returns false at the first permission that is missing, and true only when all four are
        // granted.
        if (location1 != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        if (location2 != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        if (write != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        if (phone != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        return true;
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        // Sticky events can arrive on registration, before initData has created the list, so the
        // list is made here in that case.
        if (managerList == null) {
            managerList = new ArrayList<>();
        }
        if (event .getTag().equals(Constants.FROM_TYPE_CITY)){
            String city = (String) event.getData();
            CityManager cityManager = new CityManager("", city, "", false);
            managerList.clear();
            String data = SPHelper.get(this, Constants.CITY_DATA, "").toString();
            Type type = new TypeToken<List<CityManager>>() {
            }.getType();
            // Gson returns null for an empty preference, which the check below covers. For
            // example, with two saved cities the new city becomes index 2, and setCurrentItem(size
            // - 1) shows that page.
            List<CityManager> list = mGson.fromJson(data, type);
            if (list != null) {
                managerList.addAll(list);
            }
            managerList.add(cityManager);
            mAdapter.setNewData(managerList);
            mVpMain.setCurrentItem(managerList.size() - 1);
            // Closing the management screen leaves the user on the page of the newly added city.
            AppManager.getInstance().finishActivity(CityManagerActivity.class);
        }

        if (event.getTag().equals(Constants.CITY_DATA)){
            String data = (String) event.getData();
            Type type = new TypeToken<List<CityManager>>() {
            }.getType();
            // The JSON posted by CityManagerActivity.eventData replaces the whole list, so
            // deletions and new orders both take effect.
            List<CityManager> list = mGson.fromJson(data, type);
            managerList.clear();
            managerList.addAll(list);
            mAdapter.setNewData(managerList);
        }
        //城市列表数据为空
        if (event.getTag().equals(Constants.NO_CITY_DATA)){
            Toast.makeText(this, getString(R.string.hint_no_city_data), Toast.LENGTH_SHORT).show();
        }
    }

    public MainVpAdapter getAdapter() {
        return mAdapter;
    }

    public ViewPager getViewPager(){
        return mVpMain;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here pairs with the registration in init.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onBackPressed() {
        // Back on this screen exits the whole app through AppManager before the default handling
        // runs.
        AppManager.getInstance().AppExit();
        super.onBackPressed();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }
}
