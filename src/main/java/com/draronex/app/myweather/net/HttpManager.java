/*
 * Sends the weather request on one shared OkHttp client and turns each reply into a
 * BaseModel<Weather> for the caller. getsInstance creates the single instance on first use, and
 * init gives the client 15-second connect, read and write timeouts. getWeatherData builds the
 * query URL and enqueues the call, so the result arrives on an OkHttp background thread and not on
 * the main thread. Network errors and bodies Gson cannot parse both reach the callback through
 * onSuccess, carrying code -1.
 */
package com.draronex.app.myweather.net;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.draronex.app.myweather.bean.BaseModel;
import com.draronex.app.myweather.bean.Weather;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static com.draronex.app.myweather.constant.Constants.BASE_URL;
import static com.draronex.app.myweather.constant.Constants.WEATHER_URL;

/**
 * 请求管理类
 */
public class HttpManager {
    private static final String TAG = "HttpManager";
    private static HttpManager sInstance;
    private OkHttpClient mClient;
    private Gson mGson;

    private HttpManager(Context context) {
        init(context);
    }

    /**
     * Only the first caller's Context reaches init, and later calls ignore their argument.
     */
    public static HttpManager getsInstance(Context context) {
        if (sInstance == null) {
            synchronized (HttpManager.class) {
                if (sInstance == null) {
                    sInstance = new HttpManager(context);
                }
            }
        }
        return sInstance;
    }

    private void init(Context context){
        mClient = new OkHttpClient().newBuilder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15,TimeUnit.SECONDS)
                .writeTimeout(15,TimeUnit.SECONDS)
                .build();
        mGson = new Gson();
    }

    public void getWeatherData(String city, String focus, final IHttpCallback<Weather> callback){
        // For example, city "Paris" and focus "Lyon" give city=Paris&focus=Lyon, which is appended
        // after the "?" already ending WEATHER_URL.
        String params = String.format("city=%1s&focus=%2s",city,focus);
        String url = BASE_URL + WEATHER_URL + params;
        final Request request = new Request.Builder()
                .url(url)
                .get()
                .build();
        mClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG,e.getMessage());
                // A transport error still goes through onSuccess, with code -1 and the exception's
                // message, because the callback interface has only that one method.
                callback.onSuccess(new BaseModel<Weather>(-1, e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() reads the whole body at once. The HTTP status is not checked first, so
                // any body that parses as JSON is passed on as parsed.
                String result = response.body().string();
                Log.e(TAG,"获取数据成功\n"+result);
                // The anonymous TypeToken subclass keeps the Weather type argument, so Gson fills
                // the model's data as Weather and not as a generic map.
                Type type = new TypeToken<BaseModel<Weather>>() {}.getType();
                BaseModel model;
                try {
                    model = mGson.fromJson(result,type);
                } catch (JsonParseException e) {
                    model = null;
                }
                // A body that is not the API's JSON, such as a gateway's error page, gives the HTTP
                // status as the error.
                if (model == null) {
                    model = new BaseModel<Weather>(-1, response.code() + " " + response.message());
                }
                callback.onSuccess(model);
            }
        });
    }
}
