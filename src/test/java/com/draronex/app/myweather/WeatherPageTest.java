/*
 * Checks a city's page against the weather the server returns and against the app's error paths:
 * no network, a server error code with its msg, a city with no data, and an HTTP 502 with an HTML
 * body. Most tests seed city_data with saveCities, launch the main screen, then read toasts and
 * page views. The 502 test swaps HttpManager's private OkHttpClient through reflection for one
 * with an interceptor. It restores the real client in finally so later tests use it.
 */
package com.draronex.app.myweather;

import android.content.Context;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.draronex.app.myweather.bean.AirQltyEnum;
import com.draronex.app.myweather.constant.Constants;
import com.draronex.app.myweather.net.HttpManager;
import com.draronex.app.myweather.ui.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A city's page shows the server's weather, and its three branches.
 */
public class WeatherPageTest extends BaseAppCase {

    @Test
    public void pageShowsTheCitysWeatherAndSavesIt() throws Exception {
        saveCities("北京");
        View page = page(launchMain());

        assertEquals("北京", text(page, R.id.tv_city));
        assertEquals("3", text(page, R.id.tv_temp));
        assertEquals("晴 -4~6℃", text(page, R.id.tv_current_weather));
        assertEquals(7, ((RecyclerView) page.findViewById(R.id.rv_seven_day)).getAdapter().getItemCount());
        assertEquals("空气质量：良", text(page, R.id.tv_current_air_qlty));
        assertEquals("西北风 3级", text(page, R.id.tv_wind));
        // city_data stores the fetched weather fields next to the city name.
        assertTrue(pref("city_data").contains("\"weather\":\"晴\",\"cityName\":\"北京\",\"temp\":\"3\""));
    }

    @Test
    public void noNetworkShowsAHintAndAsksNothing() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is how ConnectivityManager reports that there is no connection.
        shadowOf(cm).setActiveNetworkInfo(null);
        saveCities("北京");
        MainActivity main = Start.launch(true).get();
        // No request is made, so there is no condition to wait on. A fixed pause followed by idle
        // gives the launch time to show its toast.
        Thread.sleep(500);
        Start.idle();

        assertEquals(main.getString(R.string.hint_no_net), ShadowToast.getTextOfLatestToast());
        assertEquals(0, rows(page(main)));
        // The saved weather stays empty because no request was made.
        assertTrue(pref("city_data").contains("\"weather\":\"\""));
    }

    @Test
    public void serverErrorShowsItsMessage() throws Exception {
        // A blank city name leads to an error answer, and its msg becomes the toast. The page
        // itself is kept.
        saveCities("");
        MainActivity main = Start.launch(true).get();
        Start.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("缺少参数city", ShadowToast.getTextOfLatestToast());
        assertEquals(1, main.getAdapter().getCount());
    }

    @Test
    public void cityWithoutDataLosesItsPage() throws Exception {
        // 火星 has no data, so its page is dropped when page 1 loads, leaving one page.
        saveCities("北京", "火星");
        MainActivity main = launchMain();
        main.getViewPager().setCurrentItem(1);
        Start.waitFor(() -> main.getAdapter().getCount() == 1);

        assertEquals(1, main.getAdapter().getCount());
        assertEquals(main.getString(R.string.hint_no_city_data), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void gatewayErrorWithoutJsonShowsItsStatus() throws Exception {
        HttpManager http = HttpManager.getsInstance(RuntimeEnvironment.getApplication());
        // mClient is private, so it is read and replaced through reflection.
        Field client = HttpManager.class.getDeclaredField("mClient");
        client.setAccessible(true);
        OkHttpClient real = (OkHttpClient) client.get(http);
        // The interceptor builds the 502 response itself and never reaches the network. newBuilder
        // keeps the real client's other settings.
        client.set(http, real.newBuilder().addInterceptor(chain -> new Response.Builder()
                .request(chain.request()).protocol(Protocol.HTTP_1_1).code(502).message("Bad Gateway")
                .body(ResponseBody.create(MediaType.parse("text/html"), "<html>502</html>")).build()).build());
        try {
            saveCities("北京");
            Start.launch(true);
            Start.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);

            // The body is not JSON, so the toast shows the status code and the message joined by a
            // space.
            assertEquals("502 Bad Gateway", ShadowToast.getTextOfLatestToast());
        } finally {
            // Puts the singleton's real client back even when an assertion fails.
            client.set(http, real);
        }
    }

    @Test
    public void pollutedAirGetsTheBadImage() {
        // 中度污染 with the big image type maps to air_quality_bad_big.
        assertEquals(R.drawable.air_quality_bad_big, AirQltyEnum.getAirQltyImg4Name("中度污染", Constants.QLTY_TYPE_BIG));
    }
}
