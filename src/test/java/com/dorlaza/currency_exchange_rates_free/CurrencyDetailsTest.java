/*
 * Robolectric tests that open each rate source's screen with its bundled rows, click a row's more
 * button and pick a popup item by number, then follow the started intent or dialog to the next
 * screen. Item 1 leads to ActivityListOfCountry, item 2 to ActivityPriceDynamic and its history
 * download, and item 3 to the converter dialog. The graph test fills the CBR history table
 * directly instead. The source passed to TestSupport.saveSource picks the screen, paired here as 0
 * CBR, 1 RBA, 2 ECB and 3 BOC.
 */
package com.dorlaza.currency_exchange_rates_free;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import bankfeeds.FeedServer;

import com.dorlaza.db_currency_free.DatabaseContentProvider;

import java.util.Collections;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;

/** A row's popup opens its countries, its rate history (and graph) and the converter. */
@RunWith(RobolectricTestRunner.class)
public class CurrencyDetailsTest {
    /**
     * Started once before the class's tests and stopped after them, so it spans every download the
     * tests trigger.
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

    /** Item 1 on the CBR EUR row starts the country list with the row's code; it lists the euro countries. */
    @Test
    public void countriesItemListsTheCountriesOfTheRowsCurrency() {
        ActivitySourceCbr cbr = open(ActivitySourceCbr.class, 0);
        // CBR rows are found by char code. Clicking the more button first loads the row for the
        // popup, and its tag holds the key that handleMenuItem takes.
        View more = TestSupport.rowView(rows(cbr, AppConstants.listMainCbrTag), R.id.uiCharCode, "EUR", R.id.uiButtonMore);
        more.performClick();
        assertTrue(cbr.handleMenuItem(new RoboMenuItem(1), more.getTag().toString()));
        // The menu item starts the next screen through an intent; the shadow records that intent,
        // and the test reads it instead of a running screen.
        Intent started = shadowOf(cbr).getNextStartedActivity();
        assertEquals(ActivityListOfCountry.class.getName(), started.getComponent().getClassName());
        // The row's numeric code and full name go along as extras; the country screen shows the
        // name as its header.
        assertEquals("978", started.getStringExtra(AppConstants.argumentNumCode));
        assertEquals("Euro", started.getStringExtra(AppConstants.argumentFullNameCurrency));

        // Building from the recorded intent gives the country screen exactly the extras the popup
        // sent.
        ActivityListOfCountry countries = Robolectric.buildActivity(ActivityListOfCountry.class, started).setup().get();
        TestSupport.idle();
        assertEquals("Euro", countries.headerView.getText().toString());
        List<String> names = TestSupport.column(rows(countries, null), R.id.uiCountry);
        // Sorted before comparing, because only which countries appear is checked, not their list
        // order.
        Collections.sort(names);
        assertEquals(List.of("FRANCE", "GERMANY", "ITALY", "SPAIN"), names);
    }

    /** Russian locale: CountryNameBinder shows the Russian names. */
    @Test
    @Config(qualifiers = "ru")
    public void countryListShowsRussianNamesInARussianLocale() {
        // Built directly with the extras the popup would pass, here with the Russian currency
        // name, so no source screen is involved.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityListOfCountry.class)
                .putExtra(AppConstants.argumentNumCode, "978").putExtra(AppConstants.argumentFullNameCurrency, "Евро");
        ActivityListOfCountry countries = Robolectric.buildActivity(ActivityListOfCountry.class, intent).setup().get();
        TestSupport.idle();
        List<String> names = TestSupport.column(rows(countries, null), R.id.uiCountry);
        Collections.sort(names);
        assertEquals(List.of("Германия", "Испания", "Италия", "Франция"), names);
    }

    /** CBR: item 2 on the USD row, dates picked 13-16 Jan 2015, loaded through storeRecords. */
    @Test
    public void cbrHistoryShowsTheRecordsOfThePickedRange() throws Exception {
        ActivitySourceCbr cbr = open(ActivitySourceCbr.class, 0);
        View more = TestSupport.rowView(rows(cbr, AppConstants.listMainCbrTag), R.id.uiCharCode, "USD", R.id.uiButtonMore);
        more.performClick();
        // Item 2 opens the rate history; for CBR the extra carries the row's valute id, R01235.
        assertTrue(cbr.handleMenuItem(new RoboMenuItem(2), more.getTag().toString()));
        Intent started = shadowOf(cbr).getNextStartedActivity();
        assertEquals("R01235", started.getStringExtra(AppConstants.argumentCbrCurrencyId));
        // Months are zero based, as in DatePickerDialog, so 0 is January: the range is 13 to 16
        // Jan 2015.
        ListView history = loadHistory(started, 2015, 0, 13, 2015, 0, 16);

        // No row for the 15th, so three rows come back, dated as dd-MMM-yyyy.
        assertEquals(List.of("13-Jan-2015", "14-Jan-2015", "16-Jan-2015"), TestSupport.column(history, R.id.uiDateItemDynamics));
        View row = history.getChildAt(1);
        assertEquals("64,4110", text(row, R.id.uiValueItemDynamics));
        // Each difference is taken against the row before it: +1.6747 means the 13th held 64.4110
        // - 1.6747 = 62.7363, and a rise shows the shared up-arrow bitmap.
        assertEquals("+1.6747", text(row, R.id.uiDiffItemDynamics));
        assertSame(ImageCache.getArrowUp(), arrow(row));
        // The first row has no earlier row to compare with, so its arrow holds no bitmap.
        assertNull(arrow(history.getChildAt(0)));
    }

    /** ECB: no dates; the 90-day feed, parsed by storeGroupedRates, gives the USD rows oldest first. */
    @Test
    public void ecbHistoryShowsTheNinetyDayRates() throws Exception {
        // Source 2 opens the ECB screen; its rows are matched by numeric code 840, and the
        // currency id sits under the tag_currency_id key rather than as the plain tag.
        ActivitySourceEcb ecb = open(ActivitySourceEcb.class, 2);
        View more = TestSupport.rowView(rows(ecb, AppConstants.listMainEcbTag), R.id.uiNumCodeRbaRss, "840", R.id.uiButtonMoreRbaRss);
        more.performClick();
        assertTrue(ecb.handleMenuItem(new RoboMenuItem(2), more.getTag(R.id.tag_currency_id).toString()));
        Intent started = shadowOf(ecb).getNextStartedActivity();
        assertEquals("USD", started.getStringExtra(AppConstants.argumentCharCode));
        // The ECB history screen hides its date views, so loadHistory skips picking and the zero
        // dates are never used.
        ListView history = loadHistory(started, 0, 0, 0, 0, 0, 0);

        // Dates are shown as yyyy-MMM-dd, oldest first.
        assertEquals(List.of("2015-Jan-13", "2015-Jan-14", "2015-Jan-16"), TestSupport.column(history, R.id.uiDateItemDynamics));
        View row = history.getChildAt(1);
        assertEquals("1.1759", text(row, R.id.uiValueItemDynamics));
        // -0.0035 against the row above means the 13th held 1.1759 + 0.0035 = 1.1794; a fall shows
        // the down arrow.
        assertEquals("-0.0035", text(row, R.id.uiDiffItemDynamics));
        assertSame(ImageCache.getArrowDown(), arrow(row));
    }

    /**
     * BOC: dates 14-17 Jan are asked as 13-16 Jan; storeStackedRates inverts the units per CAD, skips the
     * holiday, and its stack stores (and lists) the newest day first, each difference taken against the row above.
     */
    @Test
    public void bocHistoryShowsTheDayBeforeRangeNewestFirst() throws Exception {
        // Source 3 opens the BOC screen, whose rows use the same numeric-code lookup and tag key
        // as ECB.
        ActivitySourceBoc boc = open(ActivitySourceBoc.class, 3);
        View more = TestSupport.rowView(rows(boc, AppConstants.listMainBocTag), R.id.uiNumCodeRbaRss, "840", R.id.uiButtonMoreRbaRss);
        more.performClick();
        assertTrue(boc.handleMenuItem(new RoboMenuItem(2), more.getTag(R.id.tag_currency_id).toString()));
        ListView history = loadHistory(shadowOf(boc).getNextStartedActivity(), 2015, 0, 14, 2015, 0, 17);

        // Newest first, with no row for the 15th.
        assertEquals(List.of("2015-Jan-16", "2015-Jan-14", "2015-Jan-13"), TestSupport.column(history, R.id.uiDateItemDynamics));
        View row = history.getChildAt(1);
        assertEquals("1.19545", text(row, R.id.uiValueItemDynamics));
        // Each difference is this row minus the row above, so +0.0031 puts the 16th at about
        // 1.19545 - 0.0031 = 1.19235, and the 14th shows a rise.
        assertEquals("+0.0031", text(row, R.id.uiDiffItemDynamics));
        assertSame(ImageCache.getArrowUp(), arrow(row));
        // The 13th sits 0.0054 below the 14th's 1.19545.
        assertEquals("-0.0054", text(history.getChildAt(2), R.id.uiDiffItemDynamics));
    }

    /** The graph button starts ActivityGraph with the currency, and its chart holds the stored history. */
    @Test
    public void graphButtonShowsTheStoredHistory() {
        // Source 0, CBR; the history rows are inserted straight through the provider instead of
        // being downloaded.
        TestSupport.saveSource(0);
        String[] values = {"62,7363", "64,4110", "65,6861"};
        for (int i = 0; i < values.length; i++) {
            ContentValues row = new ContentValues();
            // Days 13, 14 and 15 Jan 2015, in the dd/MM/yyyy form parseDate reads, each with
            // nominal 1 under numeric code 840.
            row.put("DATE_CUR", DateTimeHelper.parseDate((13 + i) + "/01/2015"));
            row.put("NOMINAL", "1");
            row.put("VALUE", values[i]);
            row.put("DIFF_VALUE", "0");
            row.put("NUM_CODE", "840");
            RuntimeEnvironment.getApplication().getContentResolver().insert(DatabaseContentProvider.CONTENT_ELEMENT_URI_CBR_ROW_DYN, row);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityPriceDynamic.class)
                .putExtra(AppConstants.argumentNumCode, "840").putExtra(AppConstants.argumentFullNameCurrency, "US Dollar")
                .putExtra(AppConstants.argumentCbrCurrencyId, "R01235");
        ActivityPriceDynamic dynamic = Robolectric.buildActivity(ActivityPriceDynamic.class, intent).setup().get();
        TestSupport.idle();
        // The graph button has no lookup of its own here: it is the second child of the load
        // button's parent.
        View loadButton = dynamic.findViewById(R.id.uiButtonLoadListDynamic);
        ((ViewGroup) loadButton.getParent()).getChildAt(1).performClick();

        Intent started = shadowOf(dynamic).getNextStartedActivity();
        assertEquals(ActivityGraph.class.getName(), started.getComponent().getClassName());
        assertEquals("840", started.getStringExtra(AppConstants.argumentNumCode));
        ActivityGraph graph = Robolectric.buildActivity(ActivityGraph.class, started).setup().get();
        RateChartView chart = (RateChartView) ((ViewGroup) graph.findViewById(R.id.uiGraphLayout)).getChildAt(0);
        // The comma-separated values come back as doubles in date order and are compared exactly.
        assertArrayEquals(new double[] {62.7363, 64.4110, 65.6861}, chart.values, 0);

        // Redrawn, each path holds one frame's lines, not those of every draw so far.
        chart.layout(0, 0, 400, 400);
        // The chart was laid out at 400 by 400 first, so the draw on this bitmap-backed canvas has
        // room to fill its paths.
        Canvas canvas = new Canvas(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888));
        chart.draw(canvas);
        Path[] paths = {chart.borderPath, chart.plotAreaPath, chart.horizontalGridPath, chart.verticalGridPath, chart.ratePath};
        float[][] once = new float[paths.length][];
        for (int i = 0; i < paths.length; i++) {
            // approximate(1f) flattens each path into points, which serve as a snapshot to compare
            // after the second draw.
            once[i] = paths[i].approximate(1f);
        }
        // If a draw added to the paths instead of rebuilding them, the second snapshots would hold
        // more points and the comparison would fail.
        chart.draw(canvas);
        for (int i = 0; i < paths.length; i++) {
            assertArrayEquals(once[i], paths[i].approximate(1f), 0);
        }
    }

    /** Item 3 on the BOC USD row opens the converter; 100 CAD on the left gives USD at the row's rate. */
    @Test
    public void convertItemConvertsAtTheRowsRate() {
        ActivitySourceBoc boc = open(ActivitySourceBoc.class, 3);
        View more = TestSupport.rowView(rows(boc, AppConstants.listMainBocTag), R.id.uiNumCodeRbaRss, "840", R.id.uiButtonMoreRbaRss);
        more.performClick();
        // Item 3 shows the converter as a dialog fragment; the idle that follows lets it appear
        // before getDialog is read.
        assertTrue(boc.handleMenuItem(new RoboMenuItem(3), more.getTag(R.id.tag_currency_id).toString()));
        TestSupport.idle();
        android.app.Dialog dialog = boc.convertDialog.getDialog();
        assertTrue(dialog.isShowing());
        assertEquals("CAD", text(dialog.findViewById(R.id.uiTextViewLeft)));
        assertEquals("USD", text(dialog.findViewById(R.id.uiTextViewRight)));
        // The rate field holds the BOC row's USD value, 1.0621.
        assertEquals("1.0621", text(dialog.findViewById(R.id.uiTextViewUsdRateValue)));
        EditText left = (EditText) dialog.findViewById(R.id.uiEditTextLeft);
        left.requestFocus();
        left.setText("100");
        // From the CAD side the amount is divided by the rate: 100 / 1.0621 = 94.153, shown as
        // 94.15.
        assertEquals("94.15", text(dialog.findViewById(R.id.uiEditTextRight)));
    }

    /** The ECB USD row, 1.3658 USD per 1 EUR: amount x rate from the left (EUR), amount / rate from the right. */
    @Test
    public void ecbConvertItemConvertsPerUnitOfTheSourceCurrency() {
        ActivitySourceEcb ecb = open(ActivitySourceEcb.class, 2);
        View more = TestSupport.rowView(rows(ecb, AppConstants.listMainEcbTag), R.id.uiNumCodeRbaRss, "840", R.id.uiButtonMoreRbaRss);
        more.performClick();
        assertTrue(ecb.handleMenuItem(new RoboMenuItem(3), more.getTag(R.id.tag_currency_id).toString()));
        TestSupport.idle();
        android.app.Dialog dialog = ecb.convertDialog.getDialog();
        EditText left = (EditText) dialog.findViewById(R.id.uiEditTextLeft);
        EditText right = (EditText) dialog.findViewById(R.id.uiEditTextRight);
        assertEquals("EUR", text(dialog.findViewById(R.id.uiTextViewLeft)));
        assertEquals("USD", text(dialog.findViewById(R.id.uiTextViewRight)));

        left.requestFocus();
        left.setText("100");
        // EUR to USD multiplies: 100 × 1.3658 = 136.58.
        assertEquals("136.58", text(right));
        right.requestFocus();
        right.setText("100");
        // USD to EUR divides: 100 / 1.3658 = 73.217, shown as 73.22; the focus moves first, so the
        // right field's watcher does the converting.
        assertEquals("73.22", text(left));
    }

    /** Each screen's static converter listener goes with the screen, so it holds no destroyed screen. */
    @Test
    public void destroyedScreensReleaseTheirConverterListeners() {
        // All four screens are opened, each showing a converter, before any is destroyed. That way
        // every static listener is set at the same time, and each destroy must clear its own.
        ActivityController<ActivitySourceCbr> cbr = usdPopup(ActivitySourceCbr.class, 0, AppConstants.listMainCbrTag);
        cbr.get().showConvertDialog();
        ActivityController<ActivitySourceRba> rba = usdPopup(ActivitySourceRba.class, 1, AppConstants.listMainRbaTag);
        rba.get().showConvertDialog();
        ActivityController<ActivitySourceEcb> ecb = usdPopup(ActivitySourceEcb.class, 2, AppConstants.listMainEcbTag);
        ecb.get().showConvertDialog();
        ActivityController<ActivitySourceBoc> boc = usdPopup(ActivitySourceBoc.class, 3, AppConstants.listMainBocTag);
        boc.get().showConvertDialog();
        TestSupport.idle();
        cbr.destroy();
        rba.destroy();
        ecb.destroy();
        boc.destroy();
        // dialogListener is static on each screen class, so any value left after destroy would
        // outlive its activity.
        assertNull(ActivitySourceCbr.dialogListener);
        assertNull(ActivitySourceRba.dialogListener);
        assertNull(ActivitySourceEcb.dialogListener);
        assertNull(ActivitySourceBoc.dialogListener);
    }

    /** Opens the source's screen and clicks "..." on its USD row, which loads the row for the popup's items. */
    private static <T extends BaseActivity> ActivityController<T> usdPopup(Class<T> screen, int source, String tag) {
        ActivityController<T> controller = opened(screen, source);
        // CBR rows are matched by char code "USD" with the CBR row ids; the other sources by
        // numeric code "840" with their own row ids.
        boolean cbr = source == 0;
        TestSupport.rowView(rows(controller.get(), tag), cbr ? R.id.uiCharCode : R.id.uiNumCodeRbaRss, cbr ? "USD" : "840",
                cbr ? R.id.uiButtonMore : R.id.uiButtonMoreRbaRss).performClick();
        return controller;
    }

    /** Saves the source and opens its screen with the bundled rows. */
    private static <T extends BaseActivity> T open(Class<T> screen, int source) {
        return opened(screen, source).get();
    }

    /** As open, returning the screen's controller. */
    private static <T extends BaseActivity> ActivityController<T> opened(Class<T> screen, int source) {
        // saveSource runs before setup so the screen is built for that source; idle then runs the
        // queued UI work that fills the list.
        TestSupport.saveSource(source);
        ActivityController<T> controller = Robolectric.buildActivity(screen).setup();
        TestSupport.idle();
        return controller;
    }

    /** The list of the fragment under the tag, or of the activity's only fragment. */
    private static ListView rows(BaseActivity activity, String tag) {
        // With no tag, the first fragment is taken, for screens that hold only one.
        return ((ListFragment) (tag == null ? activity.getSupportFragmentManager().getFragments().get(0)
                : activity.getSupportFragmentManager().findFragmentByTag(tag))).getListView();
    }

    /** Builds the history screen from the started intent, picks the dates (if shown), loads, and returns its laid out list. */
    private static ListView loadHistory(Intent started, int y1, int m1, int d1, int y2, int m2, int d2) throws InterruptedException {
        assertEquals(ActivityPriceDynamic.class.getName(), started.getComponent().getClassName());
        ActivityPriceDynamic dynamic = Robolectric.buildActivity(ActivityPriceDynamic.class, started).setup().get();
        TestSupport.idle();
        ListPriceDynamic list = (ListPriceDynamic) dynamic.getSupportFragmentManager().getFragments().get(0);
        // The dates are filled in only when the start date view is visible; the ECB screen hides
        // it.
        if (list.startDateView.getVisibility() == View.VISIBLE) {
            pickDate(dynamic, list.startDateView, y1, m1, d1);
            pickDate(dynamic, list.endDateView, y2, m2, d2);
        }
        list.loadButton.performClick();
        // The load runs off the UI thread, so the test waits in TestSupport.finishDownloads before
        // reading the list.
        TestSupport.finishDownloads();
        // The returned column is dropped: the call is made so the rows exist as child views for
        // getChildAt.
        TestSupport.column(list.getListView(), R.id.uiValueItemDynamics);
        return list.getListView();
    }

    private static void pickDate(ActivityPriceDynamic dynamic, TextView dateView, int year, int month, int day) {
        // Clicking the date view shows the picker fragment tagged datePicker; idle lets it attach
        // before it is looked up.
        dateView.performClick();
        TestSupport.idle();
        DatePickerDialog picker = (DatePickerDialog) ((DialogFragment) dynamic.getSupportFragmentManager().findFragmentByTag("datePicker")).getDialog();
        // The month is zero based here too; the positive button hands the picked date back to the
        // screen.
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idle();
    }

    private static String text(View row, int id) {
        return text(row.findViewById(id));
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static Bitmap arrow(View row) {
        // Assumes the arrow image holds a BitmapDrawable and returns its bitmap, which the tests
        // compare by identity with ImageCache's arrows.
        return ((BitmapDrawable) ((ImageView) row.findViewById(R.id.imageViewArrow)).getDrawable()).getBitmap();
    }
}
