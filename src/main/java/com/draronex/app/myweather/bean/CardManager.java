/*
 * Immutable row of the card-management list: a row type, whether its delete control shows, and its
 * title, all fixed at construction and exposed only through getters.
 */
package com.draronex.app.myweather.bean;

/**
 * 卡片管理对应的实体类：com.draronex.app.myweather.bean
 */
public class CardManager {
    private int itemType;
    private boolean showDelete;
    private String title;

    public CardManager(int itemType, boolean showDelete, String title) {
        this.itemType = itemType;
        this.showDelete = showDelete;
        this.title = title;
    }

    public int getItemType() {
        return itemType;
    }

    public boolean isShowDelete() {
        return showDelete;
    }

    public String getTitle() {
        return title;
    }
}
