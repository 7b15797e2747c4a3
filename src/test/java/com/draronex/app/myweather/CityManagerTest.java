/*
 * Exercises the city manager screen: swipe deletion, the guard that keeps the last city, drag
 * reordering, and the hint shown when adding past ten cities. Each test seeds the saved cities and
 * opens CityManagerActivity through Start.open. It then checks the list adapter, toasts, dialogs
 * and the city_data preference. Where the main page is involved, the test waits for that page to
 * refill before asserting.
 */
package com.draronex.app.myweather;

import android.app.Dialog;
import android.content.Intent;

import com.draronex.app.myweather.ui.CityManagerActivity;
import com.draronex.app.myweather.ui.MainActivity;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * City management lists, deletes, reorders and adds cities.
 */
public class CityManagerTest extends BaseAppCase {

    private static CityManagerActivity openCityManager() throws ClassNotFoundException {
        return Start.open(new Intent(RuntimeEnvironment.getApplication(), CityManagerActivity.class));
    }

    private static SwipeRecyclerView list(CityManagerActivity activity) {
        return activity.findViewById(R.id.rv_city_manager);
    }

    @Test
    public void deleteACityAndGoBack() throws Exception {
        saveCities("北京", "上海");
        MainActivity main = launchMain();
        CityManagerActivity cities = openCityManager();

        // Swipes away 北京, the first saved city, which leaves 上海 as the only city.
        swipeDelete(list(cities), 0);
        assertEquals(1, list(cities).getAdapter().getItemCount());
        cities.onBackPressed();
        // The main page is rebuilt after back, so the test waits until the page has rows again
        // before reading it.
        Start.waitFor(() -> rows(page(main)) > 0);

        assertTrue(cities.isFinishing());
        assertEquals(1, main.getAdapter().getCount());
        assertEquals("上海", text(page(main), R.id.tv_city));
        assertFalse(pref("city_data").contains("北京"));
    }

    @Test
    public void theLastCityStays() throws Exception {
        saveCities("北京");
        CityManagerActivity cities = openCityManager();

        // With only one city the swipe is refused. The hint_delete toast shows, and the row and
        // the saved data stay unchanged.
        swipeDelete(list(cities), 0);

        assertEquals(cities.getString(R.string.hint_delete), ShadowToast.getTextOfLatestToast());
        assertEquals(1, list(cities).getAdapter().getItemCount());
        assertTrue(pref("city_data").contains("北京"));
    }

    @Test
    public void aMoveIsSavedAndShown() throws Exception {
        saveCities("北京", "上海", "广州");
        CityManagerActivity cities = openCityManager();

        // Dragging row 0 onto row 1 swaps the first two cities. city_data is then matched by the
        // order in which names appear in its JSON: 上海, 北京, 广州.
        drag(list(cities), 0, 1);
        list(cities).getAdapter().notifyDataSetChanged();
        Start.idle();

        assertTrue(pref("city_data").matches(".*上海.*北京.*广州.*"));
        assertEquals("上海", text(list(cities).findViewHolderForAdapterPosition(0).itemView, R.id.tv_city_name));
        assertEquals("北京", text(list(cities).findViewHolderForAdapterPosition(1).itemView, R.id.tv_city_name));
    }

    @Test
    public void theEleventhCityGetsAHint() throws Exception {
        // Ten cities are saved, so pressing add would make an eleventh.
        saveCities("北京", "上海", "广州", "深圳", "杭州", "成都", "西安", "哈尔滨", "武汉", "昆明");
        CityManagerActivity cities = openCityManager();

        click(cities.findViewById(R.id.btn_add_city));

        Dialog hint = ShadowDialog.getLatestDialog();
        assertTrue(hint.isShowing());
        // While the hint dialog shows, no activity is started. Back then closes only the dialog
        // and leaves the activity running.
        assertNull(shadowOf(cities).getNextStartedActivity());
        cities.onBackPressed();
        assertFalse(hint.isShowing());
        assertFalse(cities.isFinishing());
    }
}
