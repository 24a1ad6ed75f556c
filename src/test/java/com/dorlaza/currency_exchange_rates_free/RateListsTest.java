/*
 * Checks what each source screen lists before and after a download from the local feed server. One
 * FeedServer is started for the whole class and stopped after it, so every test reads the same
 * feed data. The CBR tests pick a date and check that the downloaded rows and the date are stored
 * and shown again by a new screen. They also check that picking a stored date asks before
 * updating, even after the screen is recreated. The RBA, ECB and BOC tests go through update,
 * which checks the bundled rows and then the rows after the update button.
 */
package com.dorlaza.currency_exchange_rates_free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.support.v4.app.ListFragment;
import android.widget.ListView;
import android.widget.TextView;

import bankfeeds.FeedServer;

import com.dorlaza.db_currency_free.DatabaseContentProvider;
import com.dorlaza.dialogs.UpdateCashQuestionDialog;

import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The bundled rows first, then the rates downloaded from the feeds stand-in (stubs/feeds.txt). */
@RunWith(RobolectricTestRunner.class)
public class RateListsTest {
    /**
     * Shared by all tests in the class; it is started once in startFeeds and stopped once in
     * stopFeeds.
     */
    private static FeedServer feeds;

    @BeforeClass
    public static void startFeeds() throws Exception {
        feeds = TestSupport.startFeeds();
    }

    @AfterClass
    public static void stopFeeds() {
        feeds.stop();
    }

    private static ListMainCbr openCbr() {
        ActivitySourceCbr screen = Robolectric.buildActivity(ActivitySourceCbr.class).setup().get();
        // Idling lets the list's loading finish before the fragment is returned.
        TestSupport.idle();
        return cbrList(screen);
    }

    private static ListMainCbr cbrList(ActivitySourceCbr screen) {
        return (ListMainCbr) screen.getSupportFragmentManager().findFragmentByTag(AppConstants.listMainCbrTag);
    }

    /** The update question that the list shows last. */
    private static UpdateCashQuestionDialog question(ListMainCbr list) {
        // Stays null when there is no question fragment. Each match overwrites it, so the last one
        // in the manager's order is returned.
        UpdateCashQuestionDialog question = null;
        for (android.support.v4.app.Fragment fragment : list.getFragmentManager().getFragments()) {
            question = fragment instanceof UpdateCashQuestionDialog ? (UpdateCashQuestionDialog) fragment : question;
        }
        return question;
    }

    @Test
    public void cbrListsThePickedDatesRatesAndKeepsTheDate() throws Exception {
        ListMainCbr list = openCbr();
        assertEquals("02-Mar-2012", list.queryDateView.getText().toString());
        assertEquals("02-Mar-2012", list.currencyDateView.getText().toString());
        assertEquals(10, TestSupport.column(list.getListView(), R.id.uiCharCode).size());
        // The rate is found by the row whose code column is USD, not by position.
        assertEquals("29,3282", ((TextView) TestSupport.rowView(list.getListView(), R.id.uiCharCode, "USD", R.id.uiTextRate)).getText().toString());

        TestSupport.pickCbrDate(list, 2015, 0, 14);
        TestSupport.finishDownloads();
        ListView rows = list.getListView();
        // The five downloaded rows replace the ten bundled ones.
        assertEquals(List.of("USD", "EUR", "GBP", "JPY", "AZN"), TestSupport.column(rows, R.id.uiCharCode));
        assertEquals(List.of("64,4110", "75,9416", "97,3828", "54,6220", "82,1074"), TestSupport.column(rows, R.id.uiTextRate));
        // JPY is listed per 100 units, so its nominal column is not 1.
        assertEquals("100", ((TextView) TestSupport.rowView(rows, R.id.uiCharCode, "JPY", R.id.uiNominal)).getText().toString());
        assertEquals("14-Jan-2015", list.queryDateView.getText().toString());
        assertEquals("14-Jan-2015", list.currencyDateView.getText().toString());

        // A fresh screen shows the picked date and its rows, so both were stored and not only
        // shown.
        ListMainCbr reopened = openCbr();
        assertEquals("14-Jan-2015", reopened.queryDateView.getText().toString());
        assertEquals("14-Jan-2015", reopened.currencyDateView.getText().toString());
        assertEquals(List.of("64,4110", "75,9416", "97,3828", "54,6220", "82,1074"), TestSupport.column(reopened.getListView(), R.id.uiTextRate));
    }

    @Test
    public void cbrStoredDateAsksAndUpdatesItsRowsInPlace() throws Exception {
        ActivityController<ActivitySourceCbr> screen = Robolectric.buildActivity(ActivitySourceCbr.class).setup();
        TestSupport.idle();
        ListMainCbr list = cbrList(screen.get());
        TestSupport.pickCbrDate(list, 2015, 0, 14);
        TestSupport.finishDownloads();
        // Overwrites the stored USD rate directly through the content provider, so the list's
        // stored rows differ from what the feed serves.
        ContentValues stale = new ContentValues();
        stale.put("VALUE", "1,0000");
        RuntimeEnvironment.getApplication().getContentResolver()
                .update(DatabaseContentProvider.CBR_ROWS_URI, stale, "CHAR_CODE = ?", new String[] {"USD"});

        // Picking a date that is already stored asks first and lists the stored rows in the
        // meantime, here with the stale USD value in row 0.
        TestSupport.pickCbrDate(list, 2015, 0, 14);
        UpdateCashQuestionDialog question = question(list);
        assertTrue(question.getDialog().isShowing());
        assertEquals("1,0000", TestSupport.column(list.getListView(), R.id.uiTextRate).get(0));

        ((AlertDialog) question.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idle();
        TestSupport.finishDownloads();
        // Accepting downloads again, and the stored rows are updated to the feed values.
        assertEquals(List.of("64,4110", "75,9416", "97,3828", "54,6220", "82,1074"), TestSupport.column(list.getListView(), R.id.uiTextRate));

        // Asked again, then the screen is recreated: the restored question still updates the rows.
        RuntimeEnvironment.getApplication().getContentResolver()
                .update(DatabaseContentProvider.CBR_ROWS_URI, stale, "CHAR_CODE = ?", new String[] {"USD"});
        TestSupport.pickCbrDate(list, 2015, 0, 14);
        // The old list belongs to the destroyed screen, so the list and the question are looked up
        // again on the new one.
        screen.recreate();
        TestSupport.idle();
        list = cbrList(screen.get());
        question = question(list);
        assertTrue(question.getDialog().isShowing());
        ((AlertDialog) question.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idle();
        TestSupport.finishDownloads();
        // Row 0 is USD again with the feed's value, which shows that the restored dialog still
        // reaches the new list.
        assertEquals("64,4110", TestSupport.column(list.getListView(), R.id.uiTextRate).get(0));
    }

    /** Opens the screen, checks its first bundled rate and date, presses update and returns the rates then listed. */
    private static List<String> update(Class<? extends BaseActivity> screenClass, String tag, String bundledFirstRate) throws Exception {
        BaseActivity screen = Robolectric.buildActivity(screenClass).setup().get();
        TestSupport.idle();
        // Cast to ListFragment so one helper fits the RBA, ECB and BOC list types.
        ListView rows = ((ListFragment) screen.getSupportFragmentManager().findFragmentByTag(tag)).getListView();
        TextView date = (TextView) screen.findViewById(R.id.uiDateCurrencyRbaRss);
        // Checks that the screen starts from its bundled data, so the later change comes from the
        // update.
        assertEquals(bundledFirstRate, TestSupport.column(rows, R.id.uiTextRateRbaRss).get(0));
        assertEquals("2014-Jan-02", date.getText().toString());

        screen.findViewById(R.id.uiButtonUpdateRbaRss).performClick();
        TestSupport.finishDownloads();
        // The date view switches from the bundled date to the feed's date.
        assertEquals("2015-Jan-16", date.getText().toString());
        return TestSupport.column(rows, R.id.uiTextRateRbaRss);
    }

    @Test
    public void rbaUpdateListsTheFeedsLatestRates() throws Exception {
        // the feed's TWI (trade-weighted index) is listed under XXX
        assertEquals(List.of("0.8215 USD per 1 AUD", "0.7091 EUR per 1 AUD", "0.5419 GBP per 1 AUD", "95.21 JPY per 1 AUD", "63.6 XXX per 1 AUD"),
                update(ActivitySourceRba.class, AppConstants.listMainRbaTag, "0.8943 USD per 1 AUD"));
    }

    @Test
    public void ecbUpdateListsTheFeedsLatestRates() throws Exception {
        assertEquals(List.of("1.1588 USD per 1 EUR", "0.76340 GBP per 1 EUR", "135.05 JPY per 1 EUR", "1.4125 AUD per 1 EUR", "1.3905 CAD per 1 EUR"),
                update(ActivitySourceEcb.class, AppConstants.listMainEcbTag, "1.3658 USD per 1 EUR"));
    }

    @Test
    public void bocUpdateListsTheFeedsLatestRates() throws Exception {
        assertEquals(List.of("1.1923 USD/CAD", "1.3820 EUR/CAD", "1.8058 GBP/CAD", "0.01019 JPY/CAD"),
                update(ActivitySourceBoc.class, AppConstants.listMainBocTag, "1.0621 USD/CAD"));
    }
}
