/*
 * Checks what the main screen shows at launch. With no saved city it shows a page for the located
 * city. Saved cities appear in their saved order with no redirect. A missing address or a refused
 * permission starts CityManagerActivity instead. Start.locateDeviceIn sets the address that
 * location reports before launch, and Start.launch(false) is the case the last test treats as
 * permission refused.
 */
package com.draronex.app.myweather;

import android.view.View;
import android.widget.TextView;

import com.draronex.app.myweather.ui.CityManagerActivity;
import com.draronex.app.myweather.ui.MainActivity;
import com.draronex.app.myweather.ui.MainFragment;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start shows the saved cities, or the located one, or opens city management.
 */
public class StartAndLocationTest extends BaseAppCase {

    @Test
    public void locatedCityGetsAMarkedPage() throws Exception {
        // The address ends in 市, but the page shows 北京 and marks it with a left compound drawable.
        Start.locateDeviceIn("北京市");
        MainActivity main = launchMain();

        assertEquals(1, main.getAdapter().getCount());
        View page = page(main);
        assertEquals("北京", text(page, R.id.tv_city));
        assertEquals("3", text(page, R.id.tv_temp));
        assertNotNull(((TextView) page.findViewById(R.id.tv_city)).getCompoundDrawables()[0]);
        assertTrue(pref("city_data").contains("\"isLocation\":true"));
    }

    @Test
    public void savedCitiesShowOnePageEachInOrderWithoutLocating() throws Exception {
        // A location is set, but the saved cities win: 昆明 never appears and no activity is
        // started.
        Start.locateDeviceIn("昆明市");
        saveCities("上海", "北京");
        MainActivity main = launchMain();

        assertEquals(2, main.getAdapter().getCount());
        assertEquals("上海", text(page(main), R.id.tv_city));
        // Page 1 is read from its fragment's current_city argument, so the test does not need to
        // switch pages.
        assertEquals("北京", ((MainFragment) main.getAdapter().getItem(1)).getArguments()
                .<com.draronex.app.myweather.bean.CityManager>getParcelable("current_city").getCityName());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void locatingWithoutAnAddressOpensCityManagement() throws Exception {
        // With no address there are zero pages, and city management is opened instead.
        Start.locateDeviceIn(null);
        MainActivity main = launchMain();

        assertEquals(0, main.getAdapter().getCount());
        assertEquals(CityManagerActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void refusedPermissionOpensCityManagementWithoutLocating() throws Exception {
        Start.locateDeviceIn("北京市");
        MainActivity main = Start.launch(false).get();

        assertEquals(0, main.getAdapter().getCount());
        assertEquals(CityManagerActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
