/*
 * Finds the device's city once. The constructor posts locate to the main looper, so a listener set
 * in the same main-thread turn is in place when it runs. locate takes the first last-known
 * location among enabled providers, reverse-geocodes it with a Chinese locale and reports the
 * locality, or failure. If no listener is set at run time, the lookup is skipped and nothing is
 * reported.
 */
package com.draronex.app.myweather.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * 定位工具类：通过系统的LocationManager取得位置，再由Geocoder得到城市名。
 * 结果在主线程上、设置监听之后回调。
 */
public class MapHelper {
    private final Context mContext;
    private OnLocationResultListener mListener;

    public MapHelper(Context context) {
        mContext = context;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                locate();
            }
        });
    }

    public void setOnLocationResultListener(OnLocationResultListener listener) {
        mListener = listener;
    }

    @SuppressLint("MissingPermission")
    private void locate() {
        if (mListener == null) return;
        LocationManager lm = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        Location location = null;
        // getProviders(true) lists only enabled providers; the first with a cached fix wins, and
        // no fresh fix is requested.
        for (String provider : lm.getProviders(true)) {
            location = lm.getLastKnownLocation(provider);
            if (location != null) break;
        }
        String city = location == null ? null : getCity(location);
        if (TextUtils.isEmpty(city)) {
            mListener.failed();
        } else {
            mListener.success(city);
        }
    }

    private String getCity(Location location) {
        try {
            List<Address> addresses = new Geocoder(mContext, Locale.CHINA)
                    .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (addresses == null || addresses.isEmpty()) return null;
            String city = addresses.get(0).getLocality();
            // 城市列表中的名字不带"市"
            return city != null && city.endsWith("市") ? city.substring(0, city.length() - 1) : city;
        } catch (IOException e) {
            // A Geocoder I/O error yields null, which locate reports as failed.
            return null;
        }
    }

    public interface OnLocationResultListener {
        void success(String city);

        void failed();
    }
}
