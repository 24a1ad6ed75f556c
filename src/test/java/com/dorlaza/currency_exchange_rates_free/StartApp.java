/*
 * Launches the app for a person to look at and prints what the chosen source's screen shows. It
 * follows the same steps as the tests: serve the feeds, build ActivityMain, wait out the splash,
 * pick a row in the dialog, press ok, and build the screen named by the started intent. The feed
 * server is stopped in finally, so the port is freed even when a step throws.
 */
package com.dorlaza.currency_exchange_rates_free;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.ListFragment;
import android.widget.ListView;

import bankfeeds.FeedServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as its host does (README): the feeds stand-in, then ActivityMain through the manifest's
 * application; answers the first-launch source dialog with -Dsource (0 CBR, 1 RBA, 2 ECB, 3 BOC) and
 * prints the title and the rows of the screen that opens. Not a test: surefire runs it only by name.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        // Defaults to 0, CBR; only 0 to 3 have a row in the dialog.
        int source = Integer.parseInt(System.getProperty("source", "0"));
        FeedServer feeds = TestSupport.startFeeds();
        try {
            ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
            TestSupport.finishSplash();
            ListView sources = (ListView) main.choiceDialog.getDialog().findViewById(R.id.listOfSource);
            TestSupport.column(sources, R.id.uiNameBankChoise);
            sources.performItemClick(sources.getChildAt(source), source, source);
            ((AlertDialog) main.choiceDialog.getDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
            TestSupport.idle();
            Intent opened = shadowOf(main).getNextStartedActivity();
            // The class is read from the started intent, so the same code builds whichever screen
            // main chose.
            Activity screen = Robolectric.buildActivity(Class.forName(opened.getComponent().getClassName()).asSubclass(Activity.class), opened).setup().get();
            TestSupport.idle();
            System.out.println(screen.getTitle());
            // The screen's first fragment is taken as its list, because the fragment's tag differs
            // from source to source.
            ListView rows = ((ListFragment) ((BaseActivity) screen).getSupportFragmentManager().getFragments().get(0)).getListView();
            // CBR rows show the currency, code, nominal and rate. The other three sources share
            // one row layout, with currency and rate.
            int[] ids = source == 0 ? new int[] {R.id.uiCurrency, R.id.uiCharCode, R.id.uiNominal, R.id.uiTextRate}
                    : new int[] {R.id.uiCurrencyRbaRss, R.id.uiTextRateRbaRss};
            java.util.List<String>[] columns = new java.util.List[ids.length];
            for (int i = 0; i < ids.length; i++) {
                columns[i] = TestSupport.column(rows, ids[i]);
            }
            // Each column is read from the same laid-out list, so all columns have as many entries
            // as the first. Row i of the output joins entry i of every column.
            for (int row = 0; row < columns[0].size(); row++) {
                StringBuilder line = new StringBuilder();
                for (java.util.List<String> column : columns) {
                    line.append(column.get(row)).append("  ");
                }
                // trim drops the two spaces left after the last column.
                System.out.println(line.toString().trim());
            }
        } finally {
            feeds.stop();
        }
    }
}
