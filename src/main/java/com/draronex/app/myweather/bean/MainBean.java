/*
 * Mutable holder for one home-list row, with an int row type and typed data both set through
 * setters; until set, the type is 0 and the data null.
 */
package com.draronex.app.myweather.bean;

/**
 * 首页列表一行的实体类：itemType为行的类型，data为该行的数据
 */
public class MainBean<T> {
    private int itemType;
    private T data;

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
