/*
 * Tests the pinyin city search: picking a city from the list, the order under letter headers,
 * filtering, and the side letter bar. names() reads the SortModel names currently in the ListView,
 * and pick() clicks a city by its index in that list; FocusCityTest reuses pick. touch() turns a
 * sidebar letter into a y coordinate inside that letter's band and sends one touch event.
 */
package com.draronex.app.myweather;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.draronex.app.myweather.bean.SortModel;
import com.draronex.app.myweather.ui.CityManagerActivity;
import com.draronex.app.myweather.ui.MainActivity;
import com.draronex.app.myweather.ui.SearchCityActivity;
import com.draronex.app.myweather.ui.adapter.SearchCityAdapter;
import com.draronex.app.myweather.util.PinyinComparator;
import com.draronex.app.myweather.view.ClearEditText;
import com.draronex.app.myweather.view.SideBar;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Adding a city through the pinyin search.
 */
public class SearchCityTest extends BaseAppCase {

    private static SearchCityActivity openSearch() throws ClassNotFoundException {
        // from_type_city marks the search as adding a city, unlike from_type_focus, which
        // FocusCityTest uses.
        return Start.open(new Intent(RuntimeEnvironment.getApplication(), SearchCityActivity.class)
                .putExtra("from_type", "from_type_city"));
    }

    private static ListView list(SearchCityActivity search) {
        return search.findViewById(R.id.lv_city);
    }

    /**
     * Goes through the list's current adapter contents, so after a filter change it gives only the
     * filtered names.
     */
    private static List<String> names(SearchCityActivity search) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list(search).getCount(); i++) {
            names.add(((SortModel) list(search).getItemAtPosition(i)).getName());
        }
        return names;
    }

    static void pick(SearchCityActivity search, String city) {
        int position = names(search).indexOf(city);
        // The view argument is null, so the item click listener gets only the position and id.
        // idle then lets the work that follows run.
        list(search).performItemClick(null, position, position);
        Start.idle();
    }

    @Test
    public void pickedCityGetsAPageOnTheMainScreen() throws Exception {
        saveCities("北京");
        MainActivity main = launchMain();
        CityManagerActivity cities = Start.open(new Intent(main, CityManagerActivity.class));
        click(cities.findViewById(R.id.btn_add_city));
        // The add button starts the search activity, and openNext takes it from the city manager.
        SearchCityActivity search = openNext(cities);

        pick(search, "杭州");
        Start.waitFor(() -> rows(page(main)) > 0);

        // Picking finishes both the search and the city manager. Main then has the new city as its
        // second page, at index 1.
        assertTrue(search.isFinishing());
        assertTrue(cities.isFinishing());
        assertEquals(2, main.getAdapter().getCount());
        assertEquals(1, main.getViewPager().getCurrentItem());
        assertEquals("杭州", text(page(main), R.id.tv_city));

        // Back finishes main. Launching again checks that the added city was saved and not just
        // shown.
        main.onBackPressed();
        assertEquals(2, launchMain().getAdapter().getCount());
        assertEventsDispatched();
    }

    @Test
    public void citiesAreSortedUnderLetterHeadersWithHashLast() throws Exception {
        SearchCityActivity search = openSearch();
        ListView lv = list(search);
        // Starting from "A" means the first row needs a letter of A or later. After that, letters
        // must never go down along the list.
        String previous = "A";
        for (int i = 0; i < lv.getCount(); i++) {
            String letter = ((SortModel) lv.getItemAtPosition(i)).getSortLetters();
            assertTrue(letter.compareTo(previous) >= 0);
            View header = lv.getAdapter().getView(i, null, lv).findViewById(R.id.tv_letter);
            // A header shows on the first row and wherever the letter changes. For example, rows
            // with letters B, B, C show headers on rows 0 and 2 only.
            assertEquals(i == 0 || !letter.equals(previous), header.getVisibility() == View.VISIBLE);
            previous = letter;
        }
        assertEquals("北京", names(search).get(0));

        SortModel hash = new SortModel();
        hash.setSortLetters("#");
        SortModel z = new SortModel();
        z.setSortLetters("Z");
        List<SortModel> models = new ArrayList<>(Arrays.asList(hash, z));
        // PinyinComparator puts "#" after "Z", although '#' comes before 'Z' in character order.
        models.sort(new PinyinComparator());
        assertEquals(Arrays.asList(z, hash), models);
    }

    @Test
    public void filterByChineseTextOrPinyinPrefix() throws Exception {
        SearchCityActivity search = openSearch();
        ClearEditText field = search.findViewById(R.id.filter_edit);
        int all = list(search).getCount();

        // Chinese text matches anywhere in the name. The six matches keep their list order.
        field.setText("州");
        assertEquals(Arrays.asList("福州", "广州", "杭州", "兰州", "苏州", "郑州"), names(search));
        // Pinyin matches by prefix: shen finds 深圳 and 沈阳, and the full chongqing finds only 重庆.
        field.setText("shen");
        assertEquals(Arrays.asList("深圳", "沈阳"), names(search));
        field.setText("chongqing");
        assertEquals(Arrays.asList("重庆"), names(search));
        // Empty text brings back the whole list.
        field.setText("");
        assertEquals(all, list(search).getCount());
    }

    @Test
    public void sideBarJumpsToALetterAndStaysForAnEmptyOne() throws Exception {
        SearchCityActivity search = openSearch();
        SideBar sideBar = search.findViewById(R.id.sidebar);
        SearchCityAdapter adapter = (SearchCityAdapter) list(search).getAdapter();

        touch(sideBar, "H", MotionEvent.ACTION_DOWN);
        assertEquals("H", text(search.getWindow().getDecorView(), R.id.tv_city_initial));
        // The list selects the first row of section H, at the position the adapter's
        // getPositionForSection reports.
        assertEquals(adapter.getPositionForSection('H'), list(search).getSelectedItemPosition());

        touch(sideBar, "A", MotionEvent.ACTION_MOVE);
        // No city falls under A, so getPositionForSection gives -1 and the selection stays on H.
        assertEquals(-1, adapter.getPositionForSection('A'));
        assertEquals(adapter.getPositionForSection('H'), list(search).getSelectedItemPosition());
    }

    private static void touch(SideBar sideBar, String letter, int action) {
        // The bar is split into equal bands, so band i runs from i*h/n to (i+1)*h/n, and adding
        // 0.5 aims at the band's centre. For example, with n = 27 and height 540, index 7 gives
        // 7.5 * 20 = 150.
        float y = (Arrays.asList(SideBar.LETTERS).indexOf(letter) + 0.5f) * sideBar.getHeight() / SideBar.LETTERS.length;
        // The arguments to MotionEvent.obtain are downTime, eventTime, action, x, y and metaState.
        // x = 1 keeps the touch inside the bar.
        sideBar.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 1, y, 0));
        Start.idle();
    }
}
