/*
 * Single method through which HttpManager delivers every result, failures included.
 */
package com.draronex.app.myweather.net;

import com.draronex.app.myweather.bean.BaseModel;

/**
 * 请求回调
 */
public interface IHttpCallback<T> {
    void onSuccess(BaseModel<T> baseModel);
}
