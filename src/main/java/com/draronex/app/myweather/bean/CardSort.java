/*
 * Holds two strings, the card data and a focus city, and lets them travel between Android
 * components as a Parcelable. writeToParcel writes the two strings, and the Parcel constructor,
 * reached through CREATOR, reads them back in the same order.
 */
package com.draronex.app.myweather.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 卡片顺序对象：com.draronex.app.myweather.bean
 */

public class CardSort implements Parcelable{
    private String cardData;
    private String focusCity;

    public CardSort(String cardData, String focusCity) {
        this.cardData = cardData;
        this.focusCity = focusCity;
    }

    public String getCardData() {
        return cardData;
    }

    public void setCardData(String cardData) {
        this.cardData = cardData;
    }

    public String getFocusCity() {
        return focusCity;
    }

    public void setFocusCity(String focusCity) {
        this.focusCity = focusCity;
    }

    @Override
    public String toString() {
        return "CardSort{" +
                "cardData='" + cardData + '\'' +
                ", focusCity='" + focusCity + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The reads must follow the order that writeToParcel writes in, cardData then focusCity;
     * swapping either side swaps the two values on the receiving end.
     */
    protected CardSort(Parcel in) {
        cardData = in.readString();
        focusCity = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cardData);
        dest.writeString(focusCity);
    }

    /**
     * The platform uses this to rebuild CardSort objects and arrays from a Parcel.
     */
    public static final Creator<CardSort> CREATOR = new Creator<CardSort>() {
        @Override
        public CardSort createFromParcel(Parcel in) {
            return new CardSort(in);
        }

        @Override
        public CardSort[] newArray(int size) {
            return new CardSort[size];
        }
    };
}
