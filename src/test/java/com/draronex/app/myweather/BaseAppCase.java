/*
 * Base for Robolectric app tests, sharing Start's screen size and geocoder shadow. Helpers seed
 * saved cities, launch MainActivity with every permission granted, read views, and replay clicks,
 * drags and swipe-menu deletes. Each gesture idles the main looper so its effects are visible.
 * After each test, every activity that was built is destroyed and sticky EventBus events are
 * dropped, so no state carries into the next test.
 */
package com.draronex.app.myweather;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.draronex.app.myweather.bean.CityManager;
import com.draronex.app.myweather.ui.MainActivity;
import com.draronex.app.myweather.util.SPHelper;
import com.google.gson.Gson;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.yanzhenjie.recyclerview.touch.DefaultItemTouchHelper;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests share: the app as the start runs it, and the user's gestures.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp", shadows = Start.DeviceGeocoder.class)
public abstract class BaseAppCase {

    @After
    public void closeAll() {
        Start.closeAll();
        EventBus.getDefault().removeAllStickyEvents();
    }

    static void saveCities(String... names) {
        List<CityManager> cities = new ArrayList<>();
        // Each name goes into the second constructor argument, with the others empty or false; the
        // list is saved as Gson JSON under city_data.
        for (String name : names) cities.add(new CityManager("", name, "", false));
        SPHelper.put(RuntimeEnvironment.getApplication(), "city_data", new Gson().toJson(cities));
    }

    static String pref(String key) {
        // The String default makes SPHelper read with getString, so this fits only string-valued
        // keys.
        return SPHelper.get(RuntimeEnvironment.getApplication(), key, "").toString();
    }

    /**
     * Starts the app with every permission granted and waits until the shown page has loaded.
     */
    static MainActivity launchMain() throws Exception {
        MainActivity main = Start.launch(true).get();
        // Stops waiting once there are no pages or the shown page's list has rows; otherwise
        // waitFor gives up after its 200 tries.
        Start.waitFor(() -> main.getAdapter().getCount() == 0 || rows(page(main)) > 0);
        return main;
    }

    /**
     * EventBus logs, and swallows, what a subscriber throws: no subscriber may have thrown.
     */
    static void assertEventsDispatched() {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("EventBus")) {
            // Fails on any EventBus log entry at ERROR level, using its message as the failure
            // text.
            assertNotEquals(item.msg, Log.ERROR, item.type);
        }
    }

    static View page(MainActivity main) {
        return main.getAdapter().getItem(main.getViewPager().getCurrentItem()).getView();
    }

    static int rows(View page) {
        // Counts attached child views, not adapter items, so only rows laid out on screen count; a
        // page without a view gives 0.
        return page == null ? 0 : ((RecyclerView) page.findViewById(R.id.rv_main)).getChildCount();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static void click(View view) {
        view.performClick();
        Start.idle();
    }

    /**
     * Opens the activity that the given one started last.
     */
    static <T extends Activity> T openNext(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Start.open(intent);
    }

    /**
     * Drags a row onto another, as the long-press drag does.
     */
    static void drag(SwipeRecyclerView rv, int from, int to) throws Exception {
        // Reaches the private touch helper by reflection, so renaming that field in
        // SwipeRecyclerView breaks this helper.
        Field field = SwipeRecyclerView.class.getDeclaredField("mItemTouchHelper");
        field.setAccessible(true);
        ((DefaultItemTouchHelper) field.get(rv)).getOnItemMoveListener()
                .onItemMove(rv.findViewHolderForAdapterPosition(from), rv.findViewHolderForAdapterPosition(to));
        Start.idle();
    }

    /**
     * Taps the swipe menu's Delete of the row at the position.
     */
    static void swipeDelete(SwipeRecyclerView rv, int position) {
        View row = rv.findViewHolderForAdapterPosition(position).itemView;
        ArrayList<View> found = new ArrayList<>();
        row.findViewsWithText(found, rv.getContext().getString(R.string.tx_delete), View.FIND_VIEWS_WITH_TEXT);
        // The row must already be laid out, or findViewHolderForAdapterPosition returns null and
        // the lookup above throws.
        click((View) found.get(0).getParent());
    }
}
