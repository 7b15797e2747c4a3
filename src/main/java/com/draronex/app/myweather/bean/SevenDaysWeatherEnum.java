/*
 * Maps a weather description to a drawable for the seven-day forecast icons. getWeatherImg4Name
 * returns UN_KNOW's image for null or empty text. Otherwise it returns the image of the first
 * constant whose name equals the text, then the first whose name contains the text or is contained
 * in it, and otherwise UN_KNOW's image again. Because the loose pass stops at its first hit, the
 * declaration order below decides which image a mixed description gets.
 */
package com.draronex.app.myweather.bean;

import android.support.annotation.DrawableRes;
import android.text.TextUtils;

import com.draronex.app.myweather.R;

/**
 * 天气对应图片代码和名字的定义：com.draronex.app.myweather.bean
 */

public enum SevenDaysWeatherEnum {

    /**
     * Single-character names come first, so in the containment pass they catch many longer texts
     * before a longer, more specific name is tried; "阴转晴" stops at YIN.
     */
    YIN("阴", R.drawable.yin1),
    YE("夜", R.drawable.ye1),
    QING("晴", R.drawable.qing1),
    SHUANG("霜", R.drawable.shuang1),
    XUE("雪", R.drawable.xue1),
    YUNWU("云雾", R.drawable.yunwu1),
    ZHENYU("阵雨", R.drawable.zhenyu1),
    ZHONGYU("中雨", R.drawable.zhongyu1),
    QINGWU("晴雾", R.drawable.qingwu1),
    BAOXUE("暴雪", R.drawable.baoxue1),
    BAOYU("暴雨", R.drawable.baoyu1),
    BINGBAO("冰雹", R.drawable.bingbao1),
    DAXUE("大雪", R.drawable.daxue1),
    DAYU("大雨", R.drawable.dayu1),
    FUCHEN("浮尘", R.drawable.fucheng1),
    YANGSHA("扬沙", R.drawable.yangsha1),
    TAIFENG("台风", R.drawable.taifeng1),
    WUMAI("雾霾", R.drawable.wumai1),
    XIAOYU("小雨", R.drawable.xiaoyu1),
    LEIZHENYU("雷阵雨", R.drawable.leizhenyu1),
    YUJIAXUE("雨夹雪", R.drawable.yujiaxue1),
    YUZHUANQING("雨转晴", R.drawable.yuzhuanqing1),
    LONGJUANFENG("龙卷风", R.drawable.longjuanfeng1),
    SHACHENBAO("沙尘暴", R.drawable.shachenbao1),
    QIANGSHACHENBAO("强沙尘暴", R.drawable.qiangshachenbao1),
    QINGZHUANDUOYUN("晴转多云", R.drawable.qingzhuanduoyun1),

    /**
     * The night variants come last, so they are reached by an exact match, or by containment only
     * when no earlier constant overlapped the text.
     */
    YEJIANBAOYU("夜间暴雨", R.drawable.yejianbaoyu1),
    YEJIANBINGBAO("夜间冰雹", R.drawable.yejianbingbao1),
    YEJIANDAYU("夜间大雨", R.drawable.yejiandayu1),
    YEJIANFUCHEN("夜间浮尘", R.drawable.yejianfuchen1),
    YEJIANLEIZHENYU("夜间雷阵雨", R.drawable.yejianleizhenyu1),
    YEJIANWUMAI("夜间雾霾", R.drawable.yejianwumai1),
    YEJIANXIAOYU("夜间小雨", R.drawable.yejianxiaoyu1),
    YEJIANYANGSHA("夜间扬沙", R.drawable.yejianyangsha1),
    YEJIANYOUSHUANG("夜间有霜", R.drawable.yejianyoushuang1),
    YEJIANYOUWU("夜间有雾", R.drawable.yejianyouwu1),
    YEJIANYOUXUE("夜间有雪", R.drawable.yejianyouxue1),
    YEJIANYOUYUN("夜间多云", R.drawable.yejianduoyun1),
    YEJIANYUJIAXUE("夜间雨夹雪", R.drawable.yejianyujiaxue1),
    YEJIANYUNWU("夜间云雾", R.drawable.yejianyunwu1),
    YEJIANZHONGYU("夜间中雨", R.drawable.yejianzhongyu1),

    /**
     * Fallback for empty or unmatched text; it shows the same image as QING.
     */
    UN_KNOW("未知", R.drawable.qing1);


    private final String name;
    private final int resId;

    SevenDaysWeatherEnum(String name, @DrawableRes int resId) {
        this.name = name;
        this.resId = resId;
    }

    public String getName() {
        return name;
    }

    @DrawableRes
    public int getResId() {
        return resId;
    }

    public static int getWeatherImg4Name(String weather) {
        // 空或者空串（未知）
        if (TextUtils.isEmpty(weather)) {
            return SevenDaysWeatherEnum.UN_KNOW.getResId();
        }

        // 首先遍历看是否有相同的情况，有则返回相同的天气的图片
        SevenDaysWeatherEnum[] wes = SevenDaysWeatherEnum.values();
        for (SevenDaysWeatherEnum we : wes) {
            // The exact pass runs over all constants first, so "夜间小雨" gets yejianxiaoyu1 even
            // though XIAOYU, declared earlier, would overlap it.
            if (weather.equals(we.getName())) {
                return we.getResId();
            }
        }

        // 如果遍历完没有相同的，则遍历判断是否有包含或者被包含的情况，如果有，则返回对应的图片
        for (SevenDaysWeatherEnum we : wes) {
            // "小雨转中雨" has no exact match, and ZHONGYU is the first constant whose name it
            // contains, so it gets zhongyu1. "多云" is contained in "晴转多云", which is declared before
            // "夜间多云", so it gets qingzhuanduoyun1.
            if (weather.contains(we.getName()) || we.getName().contains(weather)) {
                return we.getResId();
            }
        }

        // 如果遍历完没有，则返回未知的天气
        return SevenDaysWeatherEnum.UN_KNOW.getResId();
    }
}
