package com.draronex.app.myweather;

import android.content.Context;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.draronex.app.myweather.ui.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 2: a city's page shows the server's weather, and its three branches.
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
        assertTrue(pref("city_data").contains("\"weather\":\"晴\",\"cityName\":\"北京\",\"temp\":\"3\""));
    }

    @Test
    public void noNetworkShowsAHintAndAsksNothing() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        saveCities("北京");
        MainActivity main = Start.launch(true).get();
        Thread.sleep(500);
        Start.idle();

        assertEquals(main.getString(R.string.hint_no_net), ShadowToast.getTextOfLatestToast());
        assertEquals(0, rows(page(main)));
        assertTrue(pref("city_data").contains("\"weather\":\"\""));
    }

    @Test
    public void serverErrorShowsItsMessage() throws Exception {
        saveCities("");
        MainActivity main = Start.launch(true).get();
        Start.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("缺少参数city", ShadowToast.getTextOfLatestToast());
        assertEquals(1, main.getAdapter().getCount());
    }

    @Test
    public void cityWithoutDataLosesItsPage() throws Exception {
        saveCities("北京", "火星");
        MainActivity main = launchMain();
        main.getViewPager().setCurrentItem(1);
        Start.waitFor(() -> main.getAdapter().getCount() == 1);

        assertEquals(1, main.getAdapter().getCount());
        assertEquals(main.getString(R.string.hint_no_city_data), ShadowToast.getTextOfLatestToast());
    }
}
