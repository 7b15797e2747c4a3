/*
 * Stateless lazy singleton around PinyinHelper. getSelling asks for the NORMAL style with an empty
 * connector, which is why the syllables come out joined with no separator.
 */
package com.draronex.app.myweather.util;

import com.github.houbb.pinyin.constant.enums.PinyinStyleEnum;
import com.github.houbb.pinyin.util.PinyinHelper;

/**
 * 汉字转拼音：按词读（长沙 changsha），小写、不带声调，非汉字原样保留（空白除外）
 */
public class CharacterParser {
    private static CharacterParser sInstance;

    private CharacterParser() {
    }

    public static synchronized CharacterParser getInstance() {
        if (sInstance == null) {
            sInstance = new CharacterParser();
        }
        return sInstance;
    }

    public String getSelling(String chs) {
        return PinyinHelper.toPinyin(chs, PinyinStyleEnum.NORMAL, "");
    }
}
