/*
 * Generic response envelope holding a status code, a message and a typed result, all read through
 * getters only.
 */
package com.draronex.app.myweather.bean;

/**
 * 接口返回的通用实体类：code为0表示成功，msg为提示信息，result为数据
 */
public class BaseModel<T> {
    private int code;
    private String msg;
    private T result;

    /**
     * Leaves result null, and nothing in this class sets it afterwards.
     */
    public BaseModel(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getResult() {
        return result;
    }
}
