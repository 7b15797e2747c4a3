/*
 * Orders SortModels by comparing their sortLetters strings, except that "#" sorts after everything
 * else.
 */
package com.draronex.app.myweather.util;

import com.draronex.app.myweather.bean.SortModel;

import java.util.Comparator;

/**
 * 按拼音首字母排序，"#"排在所有字母之后
 */
public class PinyinComparator implements Comparator<SortModel> {

    @Override
    public int compare(SortModel o1, SortModel o2) {
        boolean other1 = "#".equals(o1.getSortLetters());
        boolean other2 = "#".equals(o2.getSortLetters());
        if (other1 || other2) {
            // Boolean.compare puts true after false, so a lone "#" sorts last and two "#" entries
            // compare equal.
            return Boolean.compare(other1, other2);
        }
        return o1.getSortLetters().compareTo(o2.getSortLetters());
    }
}
