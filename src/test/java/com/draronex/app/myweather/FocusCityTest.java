/*
 * Checks the focus city row on the main page: picking a city, saving it to focus_city, showing its
 * weather, the hint when the city has no data, and that the row exists only on the first page.
 * pickFocusCity is the shared path. It taps rl_focus, takes the search activity that was started,
 * and picks the city through SearchCityTest.pick.
 */
package com.draronex.app.myweather;

import android.view.View;

import com.draronex.app.myweather.ui.MainActivity;
import com.draronex.app.myweather.ui.SearchCityActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/**
 * Picking, saving and showing the focus city.
 */
public class FocusCityTest extends BaseAppCase {

    private static void pickFocusCity(MainActivity main, String city) throws Exception {
        click(page(main).findViewById(R.id.rl_focus));
        SearchCityActivity search = openNext(main);
        // The from_type extra tells the search screen it is serving the focus row rather than
        // adding a city, which uses from_type_city.
        assertEquals("from_type_focus", search.getIntent().getStringExtra("from_type"));
        SearchCityTest.pick(search, city);
    }

    @Test
    public void pickedFocusCityIsSavedAndShown() throws Exception {
        saveCities("北京");
        MainActivity main = launchMain();

        pickFocusCity(main, "上海");
        Start.waitFor(() -> text(page(main), R.id.tv_focus_city).equals("上海"));

        View page = page(main);
        assertEquals("上海", pref("focus_city"));
        assertEquals("上海", text(page, R.id.tv_focus_city));
        assertEquals("小雨", text(page, R.id.tv_focus_weather));
        assertEquals("9", text(page, R.id.tv_focus_temp));
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_focus_city_info).getVisibility());
    }

    @Test
    public void focusCityWithoutDataGivesAHint() throws Exception {
        saveCities("北京");
        MainActivity main = launchMain();

        // 南京 is expected to have no weather data. The pick ends in the hint_no_city_data toast,
        // and the page keeps 北京 with the default focus title.
        pickFocusCity(main, "南京");
        Start.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals(main.getString(R.string.hint_no_city_data), ShadowToast.getTextOfLatestToast());
        assertEquals("北京", text(page(main), R.id.tv_city));
        assertEquals(main.getString(R.string.tx_focus_city), text(page(main), R.id.tv_focus_city));
    }

    @Test
    public void focusRowShowsOnlyOnTheFirstPage() throws Exception {
        saveCities("北京", "上海");
        MainActivity main = launchMain();
        assertNotNull(page(main).findViewById(R.id.rl_focus));

        // Switching to the second page shows 上海, and that page has no rl_focus view.
        main.getViewPager().setCurrentItem(1);
        Start.waitFor(() -> rows(page(main)) > 0);

        assertEquals("上海", text(page(main), R.id.tv_city));
        assertNull(page(main).findViewById(R.id.rl_focus));
    }

    @Test
    public void pageBuiltAfterAFocusPickLoadsItsCity() throws Exception {
        saveCities("北京", "上海", "广州");
        MainActivity main = launchMain();
        // A focus pick made before page 2 is built must not stop that page from loading its own
        // city, 广州.
        pickFocusCity(main, "上海");

        main.getViewPager().setCurrentItem(2);
        Start.waitFor(() -> rows(page(main)) > 0);

        assertEquals("广州", text(page(main), R.id.tv_city));
        assertEventsDispatched();
    }
}
