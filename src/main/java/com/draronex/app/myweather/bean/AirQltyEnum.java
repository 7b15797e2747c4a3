/*
 * Turns an air quality label into a big or small drawable. The label is first matched exactly
 * against each constant's name, then by containment in either direction, and a label that is
 * empty, null or unmatched falls back to UN_KNOW. The type argument picks the big image only when
 * it equals Constants.QLTY_TYPE_BIG; any other value, null included, gets the small image.
 */
package com.draronex.app.myweather.bean;

import android.text.TextUtils;

import com.draronex.app.myweather.R;
import com.draronex.app.myweather.constant.Constants;

/**
 * 空气质量图片名称的定义：com.draronex.app.myweather.bean
 */
public enum AirQltyEnum {

    /**
     * The first three labels share one pair of images and the two after them share the other pair,
     * so only the label text tells them apart.
     */
    QLTYGOOD1("优", R.drawable.air_quality_good_big, R.drawable.air_quality_good_small),
    QLTYGOOD2("良", R.drawable.air_quality_good_big, R.drawable.air_quality_good_small),
    QLTYGOOD3("中", R.drawable.air_quality_good_big, R.drawable.air_quality_good_small),

    QLTYBAD1("差", R.drawable.air_quality_bad_big, R.drawable.air_quality_bad_small),
    QLTYBAD2("污染", R.drawable.air_quality_bad_big, R.drawable.air_quality_bad_small),

    /**
     * Fallback for empty or unmatched labels; it reuses the images of the first group.
     */
    UN_KNOW("未知", R.drawable.air_quality_good_big, R.drawable.air_quality_good_small);

    private final String name;
    private final int resId_big;
    private final int resId_small;

    AirQltyEnum(String name, int resId_big, int resId_small) {
        this.name = name;
        this.resId_big = resId_big;
        this.resId_small = resId_small;
    }

    public String getName() {
        return name;
    }

    public int getResId_big() {
        return resId_big;
    }

    public int getResId_small() {
        return resId_small;
    }

    public static int getAirQltyImg4Name(String airQlty, String type) {
        // 空或者空串（未知）
        if (TextUtils.isEmpty(airQlty)) {
            if (TextUtils.equals(type, Constants.QLTY_TYPE_BIG)) {
                return AirQltyEnum.UN_KNOW.getResId_big();
            }

            return AirQltyEnum.UN_KNOW.getResId_small();
        }

        // 有天气，则根据类型返回对应的大小和小的图标

        // 首先遍历看是否有相同的情况，有则返回相同的天气的图片
        AirQltyEnum[] aqes = AirQltyEnum.values();
        for (AirQltyEnum aqe : aqes) {
            // Every constant is tried for an exact match before any containment check, so a label
            // equal to a name never goes to an earlier constant whose name only overlaps it.
            if (aqe.getName().equals(airQlty)) {
                if (TextUtils.equals(type, Constants.QLTY_TYPE_BIG)) {
                    return aqe.getResId_big();
                }

                return aqe.getResId_small();
            }
        }

        // 如果遍历完没有相同的，则遍历判断是否有包含或者被包含的情况，如果有，则返回对应的图片
        for (int i = aqes.length - 1; i >= 0; i--) {
            AirQltyEnum aqe = aqes[i];
            // The last overlap in declaration order wins, so "污染" is tried before 差, 中, 良 and 优:
            // "中度污染" contains both "中" and "污染", and gets the bad images.
            if (airQlty.contains(aqe.getName()) || aqe.getName().contains(airQlty)) {
                if (TextUtils.equals(type, Constants.QLTY_TYPE_BIG)) {
                    return aqe.getResId_big();
                }

                return aqe.getResId_small();
            }
        }

        // 如果遍历完没有，则返回未知的天气
        if (TextUtils.equals(type, Constants.QLTY_TYPE_BIG)) {
            return AirQltyEnum.UN_KNOW.getResId_big();
        }

        return AirQltyEnum.UN_KNOW.getResId_small();
    }
}
