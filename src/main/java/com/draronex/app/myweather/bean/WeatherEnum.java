/*
 * Maps a weather description to a drawable for the main weather icons, using the same three-step
 * lookup as the seven-day enum. Null or empty text gives UN_KNOW's image. Otherwise the first
 * exact name match wins, then the first constant whose name contains the text or is contained in
 * it, and finally UN_KNOW. Because the loose pass stops at its first hit, declaration order
 * decides mixed descriptions, and this enum's order differs from SevenDaysWeatherEnum's.
 */
package com.draronex.app.myweather.bean;

import android.support.annotation.DrawableRes;
import android.text.TextUtils;

import com.draronex.app.myweather.R;

/**
 * 天气对应图片代码和名字的定义：com.draronex.app.myweather.bean
 */

public enum WeatherEnum {

    /**
     * Order matters for containment: single-character names such as 阴 and 雪 come first and catch
     * any longer text that includes them.
     */
    YIN("阴", R.drawable.yin),
    XUE("雪", R.drawable.xue),
    QING("晴", R.drawable.qing),
    SHUANG("霜", R.drawable.shuang),
    BAOXUE("暴雪", R.drawable.baoxue),
    BAOYU("暴雨", R.drawable.baoyu),
    BINGBAO("冰雹", R.drawable.bingbao),
    DAXUE("大雪", R.drawable.daxue),
    DAYU("大雨", R.drawable.dayu),
    FUCHEN("浮尘", R.drawable.fucheng),
    TAIFENG("台风", R.drawable.taifeng),
    WUMAI("雾霾", R.drawable.wumai),
    XIAOYU("小雨", R.drawable.xiaoyu),
    YANGSHA("扬沙", R.drawable.yangsha),
    QINGWU("晴雾", R.drawable.qingwu),
    /**
     * 月亮 has an entry here; exact-match text such as "月亮" gets this image only through this enum.
     */
    YUELIANG("月亮", R.drawable.yueliang),
    YUNWU("云雾", R.drawable.yunwu),
    ZHENYU("阵雨", R.drawable.zhenyu),
    ZHONGYU("中雨", R.drawable.zhongyu),
    YUJIAXUE("雨夹雪", R.drawable.yujiaxue),
    YUZHUANQING("雨转晴", R.drawable.yuzhuanqing),
    LEIZHENYU("雷阵雨", R.drawable.leizhenyu),
    LONGJUANFENG("龙卷风", R.drawable.longjuanfeng),
    SHACHENBAO("沙尘暴", R.drawable.shachenbao),
    QIANGSHACHENBAO("强沙尘暴", R.drawable.qiangshachenbao),
    QINGZHUANDUOYUN("晴转多云", R.drawable.qingzhuanduoyun),

    /**
     * Night variants come last, so loose matching reaches them only when no earlier name
     * overlapped the text.
     */
    YEJIANBAOYU("夜间暴雨", R.drawable.yejianbaoyu),
    YEJIANBINGBAO("夜间冰雹", R.drawable.yejianbingbao),
    YEJIANDAYU("夜间大雨", R.drawable.yejiandayu),
    YEJIANFUCHEN("夜间浮尘", R.drawable.yejianfuchen),
    YEJIANLEIZHENYU("夜间雷阵雨", R.drawable.yejianleizhenyu),
    YEJIANWUMAI("夜间雾霾", R.drawable.yejianwumai),
    YEJIANXIAOYU("夜间小雨", R.drawable.yejianxiaoyu),
    YEJIANYANGSHA("夜间扬沙", R.drawable.yejianyangsha),
    YEJIANYOUSHUANG("夜间有霜", R.drawable.yejianyoushuang),
    YEJIANYOUWU("夜间有雾", R.drawable.yejianyouwu),
    YEJIANYOUXUE("夜间有雪", R.drawable.yejianyouxue),
    YEJIANYOUYUN("夜间有云", R.drawable.yejianyouyun),
    YEJIANYUJIAXUE("夜间雨夹雪", R.drawable.yejianyujiaxue),
    YEJIANYUNWU("夜间云雾", R.drawable.yejianyunwu),
    YEJIANZHONGYU("夜间中雨", R.drawable.yejianzhongyu),

    /**
     * Fallback for empty or unmatched text; it shows the same image as QING.
     */
    UN_KNOW("未知", R.drawable.qing);


    private final String name;
    private final int resId;

    WeatherEnum(String name, @DrawableRes int resId) {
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
            return WeatherEnum.UN_KNOW.getResId();
        }

        // 首先遍历看是否有相同的情况，有则返回相同的天气的图片
        WeatherEnum[] wes = WeatherEnum.values();
        for (WeatherEnum we : wes) {
            // Exact matches across all constants are checked before any overlap, so a name that
            // appears in full is never shadowed by an earlier shorter one.
            if (weather.equals(we.getName())) {
                return we.getResId();
            }
        }

        // 如果遍历完没有相同的，则遍历判断是否有包含或者被包含的情况，如果有，则返回对应的图片
        for (WeatherEnum we : wes) {
            // In "小雨转中雨" the first contained name is "小雨", because XIAOYU is declared before
            // ZHONGYU here, so it gets xiaoyu, while the seven-day enum picks its 中雨 image.
            // "大雨转暴雨" gets baoyu, since BAOYU precedes DAYU.
            if (weather.contains(we.getName()) || we.getName().contains(weather)) {
                return we.getResId();
            }
        }

        // 如果遍历完没有，则返回未知的天气
        return WeatherEnum.UN_KNOW.getResId();
    }
}
