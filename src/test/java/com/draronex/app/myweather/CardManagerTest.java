/*
 * Drives the card manager screen under Robolectric and checks what it does to the main page and to
 * saved preferences. Each test seeds state through inherited helpers, opens CardManagerActivity
 * with Start.open, and uses Start.idle or Start.waitFor before it asserts. The main page is only
 * checked after the manager's back button is pressed. The tests cover reordering cards by drag,
 * the default order written to card_data on first open, clearing focus_city by deleting the focus
 * card, and that backing out with no change posts no sticky MessageEvent.
 */
package com.draronex.app.myweather;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.draronex.app.myweather.event.MessageEvent;
import com.draronex.app.myweather.ui.CardManagerActivity;
import com.draronex.app.myweather.ui.MainActivity;
import com.draronex.app.myweather.util.SPHelper;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static com.draronex.app.myweather.ui.adapter.MainRvAdapter.ITEM_FOCUS;
import static com.draronex.app.myweather.ui.adapter.MainRvAdapter.ITEM_QLTY;
import static com.draronex.app.myweather.ui.adapter.MainRvAdapter.ITEM_SEVEN_DAY;
import static com.draronex.app.myweather.ui.adapter.MainRvAdapter.ITEM_TOP;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * The order of the main page's cards, and forgetting the focus city.
 */
public class CardManagerTest extends BaseAppCase {

    private static CardManagerActivity openCardManager() throws ClassNotFoundException {
        return Start.open(new Intent(RuntimeEnvironment.getApplication(), CardManagerActivity.class));
    }

    /**
     * Reads the title of the card row at an adapter position. findViewHolderForAdapterPosition
     * gives null for a row that is not laid out, so this is only used on positions 0 to 2 of the
     * three-card list.
     */
    private static String title(SwipeRecyclerView rv, int position) {
        return text(rv.findViewHolderForAdapterPosition(position).itemView, R.id.tv_title);
    }

    @Test
    public void movedCardsReorderTheMainPage() throws Exception {
        saveCities("北京");
        MainActivity main = launchMain();
        CardManagerActivity cards = openCardManager();

        SwipeRecyclerView rv = cards.findViewById(R.id.rv_card);
        // The default order is seven-day, air quality, focus, as the first-open test shows, so
        // dragging row 1 onto row 0 puts air quality first.
        drag(rv, 1, 0);
        // Rebinds every row so the view holders show the moved titles before title(rv, 0) reads
        // them.
        rv.getAdapter().notifyDataSetChanged();
        Start.idle();
        assertEquals(cards.getString(R.string.tx_current_qlty), title(rv, 0));
        click(cards.findViewById(R.id.iv_back));
        RecyclerView.Adapter<?> rows = ((RecyclerView) page(main).findViewById(R.id.rv_main)).getAdapter();
        // The main list may change some time after the back click, so this waits until row 1 has
        // become the air quality card.
        Start.waitFor(() -> rows.getItemViewType(1) == ITEM_QLTY);

        int[] types = new int[rows.getItemCount()];
        for (int i = 0; i < types.length; i++) types[i] = rows.getItemViewType(i);
        // The top card is not one of the manager's three cards, so it stays at index 0. The
        // managed cards follow in their new order: air quality, seven-day, focus.
        assertArrayEquals(new int[]{ITEM_TOP, ITEM_QLTY, ITEM_SEVEN_DAY, ITEM_FOCUS}, types);
    }

    @Test
    public void firstOpenShowsAndSavesTheDefaultOrder() throws Exception {
        CardManagerActivity cards = openCardManager();
        SwipeRecyclerView rv = cards.findViewById(R.id.rv_card);

        assertEquals(cards.getString(R.string.tx_seven_day_weather), title(rv, 0));
        assertEquals(cards.getString(R.string.tx_current_qlty), title(rv, 1));
        assertEquals(cards.getString(R.string.tx_focus_city), title(rv, 2));
        // card_data holds the three cards as JSON in their default order. Only the focus card has
        // showDelete true, and that is the card the delete test removes at position 2.
        assertEquals("[{\"itemType\":2,\"showDelete\":false,\"title\":\"七天天气\"},"
                + "{\"itemType\":3,\"showDelete\":false,\"title\":\"空气质量：\"},"
                + "{\"itemType\":4,\"showDelete\":true,\"title\":\"关注城市\"}]", pref("card_data"));
    }

    @Test
    public void deleteInTheFocusCardsMenuForgetsTheFocusCity() throws Exception {
        SPHelper.put(RuntimeEnvironment.getApplication(), "focus_city", "上海");
        saveCities("北京");
        MainActivity main = launchMain();
        assertEquals("上海", text(page(main), R.id.tv_focus_city));
        CardManagerActivity cards = openCardManager();
        SwipeRecyclerView rv = cards.findViewById(R.id.rv_card);

        // Position 2 is the focus card in the default order. Its delete icon is tapped first and
        // then the row is swiped away.
        click(rv.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.iv_delete));
        swipeDelete(rv, 2);
        click(cards.findViewById(R.id.iv_back));
        String noFocus = main.getString(R.string.tx_focus_city);
        Start.waitFor(() -> text(page(main), R.id.tv_focus_city).equals(noFocus));

        // The cleared focus city is stored as an empty string, and the page falls back to the
        // tx_focus_city title.
        assertEquals("", pref("focus_city"));
        assertEquals(noFocus, text(page(main), R.id.tv_focus_city));
    }

    @Test
    public void backWithoutAChangePostsNothing() throws Exception {
        // EventBus keeps the last sticky event of each class. Null here means no MessageEvent is
        // held after a back press that changed nothing.
        openCardManager().onBackPressed();

        assertNull(EventBus.getDefault().getStickyEvent(MessageEvent.class));
    }
}
