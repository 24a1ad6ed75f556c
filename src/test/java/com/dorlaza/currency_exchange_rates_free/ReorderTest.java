/*
 * Checks the move up and move down items in the popup of a row's more button, on the CBR, RBA, ECB
 * and BOC screens. Each check opens a screen through open, which first clears the shared first and
 * last row marks. It then drives a row's popup through popup and choose, and reads the rows back
 * with TestSupport.column, which lays the list out so its row views exist. Moves are checked in
 * the live list and again after the same screen is opened fresh. The popup's items are checked for
 * the first row, a middle row and the last row.
 */
package com.dorlaza.currency_exchange_rates_free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.ListFragment;
import android.view.MenuItem;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Popup items 4 "move up" and 5 "move down" of a row's "more" button, in the four lists. */
@RunWith(RobolectricTestRunner.class)
public class ReorderTest {
    /** Per list: its screen, its fragment's tag, the view naming a row, the row's "more" button. */
    private static final Object[][] LISTS = {
            {ActivitySourceCbr.class, AppConstants.listMainCbrTag, R.id.uiCharCode, R.id.uiButtonMore},
            {ActivitySourceRba.class, AppConstants.listMainRbaTag, R.id.uiCurrencyRbaRss, R.id.uiButtonMoreRbaRss},
            {ActivitySourceEcb.class, AppConstants.listMainEcbTag, R.id.uiCurrencyRbaRss, R.id.uiButtonMoreRbaRss},
            {ActivitySourceBoc.class, AppConstants.listMainBocTag, R.id.uiCurrencyRbaRss, R.id.uiButtonMoreRbaRss},
    };

    private static ListView open(Object[] list) {
        // the marks of the first and last row are process-wide: drop those the previous screen left
        ContentValuesCache.setFirstId("");
        ContentValuesCache.setLastId("");
        // asSubclass turns the Class taken from the Object array into the type buildActivity
        // takes. setup runs the screen up to visible, and idle then runs what it posted to the
        // main looper before the fragment is looked up by its tag.
        BaseActivity screen = Robolectric.buildActivity(((Class<?>) list[0]).asSubclass(BaseActivity.class)).setup().get();
        TestSupport.idle();
        return ((ListFragment) screen.getSupportFragmentManager().findFragmentByTag((String) list[1])).getListView();
    }

    /** Clicks the row's "more" button and returns the list of the popup menu it shows. */
    private static ListView popup(ListView rows, Object[] list, int row) {
        // column is called only so that the list is laid out. A ListView that was never measured
        // has no child views, and getChildAt would find no row.
        TestSupport.column(rows, (Integer) list[2]);
        rows.getChildAt(row).findViewById((Integer) list[3]).performClick();
        // The popup is not part of the list's views, so it is reached through Robolectric's shadow
        // of the application, which keeps the latest PopupWindow shown; its content view is the
        // menu's ListView.
        return (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    private static List<Integer> itemIds(ListView menu) {
        List<Integer> ids = new ArrayList<>();
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            // Each adapter item is a MenuItem, so the result holds menu item ids, such as 4 for
            // move up and 5 for move down.
            ids.add(((MenuItem) menu.getAdapter().getItem(i)).getItemId());
        }
        return ids;
    }

    /** Opens the row's popup and clicks its item with the given id. */
    private static void choose(ListView rows, Object[] list, int row, int itemId) {
        ListView menu = popup(rows, list, row);
        // The item is found by id rather than by position, because the first and last rows leave
        // one move item out and positions shift. choose must only be given an item that the row's
        // popup shows.
        int position = itemIds(menu).indexOf(itemId);
        menu.performItemClick(null, position, menu.getAdapter().getItemId(position));
        TestSupport.idle();
    }

    @Test
    public void movedRowsKeepTheirNewPlaceInEachList() {
        for (Object[] list : LISTS) {
            ListView rows = open(list);
            List<String> order = TestSupport.column(rows, (Integer) list[2]);
            // Worked example with rows A B C D. Moving row 1 up gives B A C D, and moving row 2,
            // still C, down then gives B A D C. The two swaps below build the same order from the
            // saved list.
            choose(rows, list, 1, 4);
            choose(rows, list, 2, 5);
            Collections.swap(order, 0, 1);
            Collections.swap(order, 2, 3);
            assertEquals(list[0].toString(), order, TestSupport.column(rows, (Integer) list[2]));
            // open builds a new activity, so the new order has to outlast the screen that made it.
            assertEquals(list[0].toString(), order, TestSupport.column(open(list), (Integer) list[2]));
        }
    }

    @Test
    public void firstRowCannotMoveUpAndLastRowCannotMoveDown() {
        for (Object[] list : LISTS) {
            ListView rows = open(list);
            // This is the index of the bottom row among those that column lays out.
            int last = TestSupport.column(rows, (Integer) list[2]).size() - 1;
            List<Integer> first = itemIds(popup(rows, list, 0));
            assertFalse(list[0] + " first " + first, first.contains(4));
            assertTrue(list[0] + " first " + first, first.contains(5));
            List<Integer> middle = itemIds(popup(rows, list, 1));
            assertTrue(list[0] + " middle " + middle, middle.contains(4) && middle.contains(5));
            List<Integer> end = itemIds(popup(rows, list, last));
            assertTrue(list[0] + " last " + end, end.contains(4));
            assertFalse(list[0] + " last " + end, end.contains(5));
        }
    }
}
