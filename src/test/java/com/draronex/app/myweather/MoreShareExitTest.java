/*
 * Tests the More dialog on the main page and what its items do: open city management, open card
 * management, show a share bar with an exit button, share to WeChat Moments, and show a hint when
 * QQ is absent. The last test checks that back on the main screen also finishes other open
 * activities. more() opens the dialog from iv_more, clicks one item and asserts the dialog has
 * closed. shareBar() goes through more() and returns the popup window Robolectric recorded last.
 */
package com.draronex.app.myweather;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.PopupWindow;

import com.draronex.app.myweather.ui.CardManagerActivity;
import com.draronex.app.myweather.ui.CityManagerActivity;
import com.draronex.app.myweather.ui.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The More menu, sharing, and leaving the app.
 */
public class MoreShareExitTest extends BaseAppCase {

    private static void more(MainActivity main, int item) {
        click(page(main).findViewById(R.id.iv_more));
        // getLatestDialog is the dialog shown most recently, so this takes it to be the one
        // iv_more just opened.
        Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue(menu.isShowing());
        click(menu.findViewById(item));
        assertFalse(menu.isShowing());
    }

    private static PopupWindow shareBar(MainActivity main) {
        more(main, R.id.btn_share);
        // The share bar is a PopupWindow, not a Dialog, so it is read from the application's
        // shadow rather than from ShadowDialog.
        return shadowOf((Application) RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void eachMenuItemOpensItsScreen() throws Exception {
        saveCities("北京");
        MainActivity main = launchMain();

        more(main, R.id.btn_launcher_city);
        // getNextStartedActivity consumes the recorded intent, so the next menu check sees only
        // its own launch.
        assertEquals(CityManagerActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        more(main, R.id.btn_launcher_card);
        assertEquals(CardManagerActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        PopupWindow bar = shareBar(main);
        assertTrue(bar.isShowing());
        click(bar.getContentView().findViewById(R.id.btn_exit));
        assertFalse(bar.isShowing());
    }

    @Test
    public void shareGoesToWeChatMomentsOrHintsThatQqIsMissing() throws Exception {
        // Registers a Moments activity with an ACTION_SEND text/plain filter in Robolectric's
        // package manager, so a share intent has something to resolve to.
        ComponentName moments = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI");
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND, "text/plain");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.addActivityIfNotPresent(moments);
        pm.addIntentFilterForActivity(moments, filter);
        saveCities("北京");
        MainActivity main = launchMain();

        click(shareBar(main).getContentView().findViewById(R.id.btn_wx_chat_room));
        Intent share = shadowOf(main).getNextStartedActivity();
        assertEquals(moments, share.getComponent());
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("https://share.example/share/weather"));

        click(shareBar(main).getContentView().findViewById(R.id.btn_qq));
        // No QQ activity is registered, so nothing is started and the hint_un_install_wx toast is
        // shown instead.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals(main.getString(R.string.hint_un_install_wx), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backOnTheMainScreenFinishesEveryActivity() throws Exception {
        saveCities("北京");
        MainActivity main = launchMain();
        // A second activity is opened on top of main so that back on main can be seen to finish it
        // as well.
        CityManagerActivity cities = Start.open(new Intent(main, CityManagerActivity.class));

        main.onBackPressed();

        assertTrue(main.isFinishing());
        assertTrue(cities.isFinishing());
    }
}
