/*
 * Gathers the steps the Robolectric tests repeat. Work that the app posts to the main looper runs
 * only when a test calls idle or idleFor, so the helpers that click end with idle. The splash and
 * download threads are real threads, so finishSplash and finishDownloads mix real waits with runs
 * of the looper. column lays a ListView out at a fixed size so that its row views exist, and
 * rowView builds on it.
 */
package com.dorlaza.currency_exchange_rates_free;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import bankfeeds.FeedServer;

import java.io.IOException;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.RuntimeEnvironment;

/** Shared steps of the tests: the main looper, the download threads, the feeds stand-in, list rows. */
final class TestSupport {
    private TestSupport() {
    }

    /** Runs what is due on the main looper. */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the splash tasks of ActivityMain sleep and post, and its animation end. */
    static void finishSplash() throws InterruptedException {
        // Six rounds of a real 400 ms sleep followed by one second of looper time give the splash
        // threads about 2.4 s of real time to post, and the animation six seconds of looper clock.
        for (int i = 0; i < 6; i++) {
            Thread.sleep(400);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
    }

    /** Waits for the download thread of ThreadManager, runs its messages, and so on for each retry it starts. */
    static void finishDownloads() throws InterruptedException {
        Thread thread = ThreadManager.getThread();
        // Each pass waits up to 30 s for the thread and runs what it posted. The loop goes on only
        // when ThreadManager then reports a different thread, which is a retry those messages
        // started. The same thread, or null, ends it.
        while (thread != null) {
            thread.join(30000);
            idle();
            Thread next = ThreadManager.getThread();
            thread = next != thread ? next : null;
        }
        // Runs pending messages even when no download thread was running at all.
        idle();
    }

    /** The stand-in of the banks' feeds on port 80, serving stubs/feeds.txt. */
    static FeedServer startFeeds() throws IOException {
        // The data file path is relative to the working directory, so this works only when the
        // tests run from the project root.
        return FeedServer.start(Path.of("stubs", "feeds.txt"), 80);
    }

    static void saveSource(int source) {
        // commit writes synchronously, so the value is in place for the activity the test builds
        // next.
        RuntimeEnvironment.getApplication().getSharedPreferences(AppConstants.prefsName, 0)
                .edit().putInt(AppConstants.prefsSource, source).commit();
    }

    /** Stores the launch counter as if the app had been started that many times before. */
    static void saveProgramCounter(int launches) {
        android.content.Context app = RuntimeEnvironment.getApplication();
        // The key is a string resource, not an AppConstants field.
        app.getSharedPreferences(AppConstants.prefsName, 0)
                .edit().putInt(app.getString(R.string.EntryProgramCounter), launches).commit();
    }

    /** Clicks an item of the activity's drawer list (0 market, 1 source choice, 2 about, 3 exit). */
    static void selectDrawerItem(BaseActivity activity, int item) {
        ListView drawer = activity.drawerList;
        // getView builds a fresh row view to pass with the click, so the drawer does not need to
        // be laid out.
        drawer.performItemClick(drawer.getAdapter().getView(item, null, drawer), item, item);
        idle();
    }

    /** Lays the list out and returns the texts of one view of each row, top to bottom. */
    static List<String> column(ListView list, int viewId) {
        // Measuring 480 by 4000 pixels, EXACTLY, lays out only the rows that fit in 4000 pixels.
        // Rows beyond that have no child view and are missing from the result.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Every laid-out row must hold a TextView with viewId; otherwise the cast or getText
            // fails.
            texts.add(((TextView) list.getChildAt(i).findViewById(viewId)).getText().toString());
        }
        return texts;
    }

    /** Lays the list out and returns the view viewId of the first row whose view keyId shows key. */
    static View rowView(ListView list, int keyId, String key, int viewId) {
        // indexOf finds the first match, so when a key is shown twice the upper row is used.
        int row = column(list, keyId).indexOf(key);
        if (row < 0) {
            throw new AssertionError("no row " + key);
        }
        return list.getChildAt(row).findViewById(viewId);
    }

    /** Clicks the CBR screen's query date and picks the day (month 0-based) in the date picker it opens. */
    static void pickCbrDate(ListMainCbr list, int year, int month, int day) {
        list.queryDateView.performClick();
        idle();
        android.app.DatePickerDialog picker = (android.app.DatePickerDialog) ((android.support.v4.app.DialogFragment)
                list.getFragmentManager().findFragmentByTag("datePicker")).getDialog();
        // updateDate takes a 0-based month, so March is 2.
        picker.updateDate(year, month, day);
        picker.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }
}
