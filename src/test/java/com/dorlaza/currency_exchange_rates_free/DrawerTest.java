/*
 * Drives the navigation drawer shared by the screens through Robolectric. One test follows drawer
 * items to the market page and to the about dialog's mail chooser, then opens and closes the
 * drawer with the menu key. The other builds a three-screen stack and checks that the exit item
 * finishes each screen in turn, with the results passed back by hand through receiveResult.
 * pressMenu is the helper that makes DrawerLayout actually move.
 */
package com.dorlaza.currency_exchange_rates_free;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import com.dorlaza.dialogs.AboutDialog;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

/** The drawer's market page, about dialog, exit, and the menu key. */
@RunWith(RobolectricTestRunner.class)
public class DrawerTest {
    /** Presses the menu key, then draws frames (DrawerLayout moves only while drawn) until the drawer is open or closed as expected. */
    private static boolean pressMenu(BaseActivity activity, boolean open) {
        activity.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        View decor = activity.getWindow().getDecorView();
        // The canvas is only a target for decor.draw; nothing reads the bitmap.
        Canvas canvas = new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888));
        // At most 60 frames of 16 ms, about 960 ms of looper time, and the loop stops as soon as
        // the drawer reaches the wanted state.
        for (int i = 0; i < 60 && activity.drawerLayout.isDrawerOpen(activity.drawerList) != open; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            decor.draw(canvas);
        }
        // Returns the actual state rather than a success flag, so a caller asserting true for open
        // and false for closed catches a drawer that never moved.
        return activity.drawerLayout.isDrawerOpen(activity.drawerList);
    }

    @Test
    public void marketPageAboutMailAndMenuKey() {
        ActivitySourceRba rba = Robolectric.buildActivity(ActivitySourceRba.class).setup().get();
        // Item 0 starts a view intent for the app's market page instead of showing anything inside
        // the app.
        TestSupport.selectDrawerItem(rba, 0);
        Intent market = shadowOf(rba).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.dorlaza.currency_exchange_rates_free", market.getDataString());

        TestSupport.selectDrawerItem(rba, 2);
        List<Fragment> fragments = rba.getSupportFragmentManager().getFragments();
        // The about dialog is taken as the last fragment added, which is the one this drawer click
        // just showed.
        AboutDialog about = (AboutDialog) fragments.get(fragments.size() - 1);
        assertTrue(about.getDialog().isShowing());
        about.getDialog().findViewById(R.id.uiImageButtonSendEmail).performClick();
        // The mail button starts a chooser, and the send intent it wraps carries the type,
        // recipient and subject checked below.
        Intent chooser = shadowOf(rba).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Send e-mail", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("message/rfc822", send.getType());
        assertArrayEquals(new String[] {"author@example.com"}, send.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Currency Exchange Rates", send.getStringExtra(Intent.EXTRA_SUBJECT));

        // Opening on the first press and closing on the second shows that the menu key toggles the
        // drawer.
        assertTrue(pressMenu(rba, true));
        assertFalse(pressMenu(rba, false));
    }

    @Test
    public void exitUnwindsTheWholeStack() throws Exception {
        // Stored before ActivityMain is built so its start-up reads them. With these values the
        // splash's finish starts the ECB screen, and its intent is reused below.
        TestSupport.saveSource(2);
        TestSupport.saveProgramCounter(1);
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        TestSupport.finishSplash();
        Intent ecbIntent = shadowOf(main).getNextStartedActivity();
        ActivitySourceEcb ecb = Robolectric.buildActivity(ActivitySourceEcb.class, ecbIntent).setup().get();
        ListView rows = ((ListMainEcb) ecb.getSupportFragmentManager().findFragmentByTag(AppConstants.listMainEcbTag)).getListView();
        TestSupport.column(rows, R.id.uiCurrencyRbaRss);
        View more = rows.getChildAt(0).findViewById(R.id.uiButtonMoreRbaRss);
        // The row's more button opens its menu, and item 1 with the row's currency id tag starts
        // the country list.
        ecb.onListsButtonClick(more);
        ecb.handleMenuItem(new RoboMenuItem(1), more.getTag(R.id.tag_currency_id).toString());
        Intent countriesIntent = shadowOf(ecb).getNextStartedActivity();
        ActivityListOfCountry countries = Robolectric.buildActivity(ActivityListOfCountry.class, countriesIntent).setup().get();

        // Item 3 is exit. Each screen finishes with RESULT_FIRST_USER, and the result is passed up
        // by hand with receiveResult, first from countries to ECB, then from ECB to main.
        TestSupport.selectDrawerItem(countries, 3);
        assertTrue(countries.isFinishing());
        assertEquals(Activity.RESULT_FIRST_USER, shadowOf(countries).getResultCode());
        shadowOf(ecb).receiveResult(countriesIntent, shadowOf(countries).getResultCode(), shadowOf(countries).getResultIntent());
        assertTrue(ecb.isFinishing());
        assertEquals(Activity.RESULT_FIRST_USER, shadowOf(ecb).getResultCode());
        // Checked before the result arrives, which shows that main finishes because of the result
        // and not on its own.
        assertFalse(main.isFinishing());
        shadowOf(main).receiveResult(ecbIntent, shadowOf(ecb).getResultCode(), shadowOf(ecb).getResultIntent());
        assertTrue(main.isFinishing());
    }
}
