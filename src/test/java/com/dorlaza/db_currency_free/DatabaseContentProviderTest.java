/*
 * Reads and writes the app's content provider through the application's ContentResolver, to check
 * the rules the lists rely on. The lists' projections come from CurrencyRateParserTest, and the
 * expected counts are the rows the database holds at the start of each test. count and codes read
 * back through the resolver. codes turns each row into its CHAR_CODE, followed by # and
 * SORT_NUMBER when the join found a sort row. The ECB checks clear that table first, so that only
 * the rows they insert are seen.
 */
package com.dorlaza.db_currency_free;

import static com.dorlaza.currency_exchange_rates_free.CurrencyRateParserTest.BOC;
import static com.dorlaza.currency_exchange_rates_free.CurrencyRateParserTest.CBR;
import static com.dorlaza.currency_exchange_rates_free.CurrencyRateParserTest.ECB;
import static com.dorlaza.currency_exchange_rates_free.CurrencyRateParserTest.RBA;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The provider's rules under the lists: projection check, read-only joins, the joins' row choice. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseContentProviderTest {
    // The projection of list_of_country; the lists' own are CurrencyRateParserTest's.
    static final String[] ISO = {"_id", "ENTITY", "CURRENCY", "NUMERIC_CODE"};

    /**
     * JUnit makes a new instance for each test, so each test takes the resolver of its own
     * Robolectric application.
     */
    final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    int count(Uri uri, String[] projection) {
        // The cursor is closed once its count has been read.
        try (Cursor c = resolver.query(uri, projection, null, null, null)) {
            return c.getCount();
        }
    }

    List<String> codes(Uri uri, String[] projection, String selection, String[] args, String order) {
        List<String> codes = new ArrayList<>();
        try (Cursor c = resolver.query(uri, projection, selection, args, order)) {
            while (c.moveToNext()) {
                // getColumnIndexOrThrow fails the test when the projection lacks SORT_NUMBER or
                // CHAR_CODE.
                int sort = c.getColumnIndexOrThrow("SORT_NUMBER");
                // A NULL sort number means the code has no sort row and is shown bare; USD with
                // sort number 0 becomes USD#0.
                codes.add(c.getString(c.getColumnIndexOrThrow("CHAR_CODE")) + (c.isNull(sort) ? "" : "#" + c.getInt(sort)));
            }
        }
        return codes;
    }

    /** The lists' projections pass; a join alias without its AS or an unknown column is refused. */
    @Test
    public void projectionCheckRefusesColumnsOutsideTheList() {
        // 10, 8, 8 and 7 are the rows each list holds at the start.
        assertEquals(10, count(DatabaseContentProvider.CBR_ROWS_SORTED_URI, CBR));
        assertEquals(8, count(DatabaseContentProvider.RBA_ROWS_SORTED_URI, RBA));
        assertEquals(8, count(DatabaseContentProvider.ECB_ROWS_SORTED_URI, ECB));
        assertEquals(7, count(DatabaseContentProvider.BOC_ROWS_SORTED_URI, BOC));
        // Three rows share the numeric code 840.
        try (Cursor c = resolver.query(DatabaseContentProvider.ISO_ROWS_URI, ISO, "NUMERIC_CODE = ?",
                new String[]{"840"}, "CURRENCY")) {
            assertEquals(3, c.getCount());
        }

        // A qualified column name given without an AS alias is refused.
        assertThrows(IllegalArgumentException.class,
                () -> count(DatabaseContentProvider.RBA_ROWS_SORTED_URI, new String[]{"RBA._id", "RBA_SORT._id"}));
        assertThrows(IllegalArgumentException.class,
                () -> count(DatabaseContentProvider.CBR_ROWS_SORTED_URI, new String[]{"CBR_SORT._id"}));
        // DIFF_VALUE is refused on ECB's plain row URI.
        assertThrows(IllegalArgumentException.class,
                () -> count(DatabaseContentProvider.ECB_ROWS_URI, new String[]{"_id", "DIFF_VALUE"}));
        // COUNTRY is not one of the columns the ISO URI allows.
        assertThrows(IllegalArgumentException.class,
                () -> count(DatabaseContentProvider.ISO_ROWS_URI, new String[]{"_id", "COUNTRY"}));
    }

    /** The *_ROWS_SORTED_URI joins are read-only, an unknown URI is refused, and the rows stay. */
    @Test
    public void joinsAreReadOnlyAndUnknownUrisAreRefused() {
        ContentValues values = new ContentValues();
        values.put("CHAR_CODE", "USD");
        Uri[] sorted = {DatabaseContentProvider.CBR_ROWS_SORTED_URI, DatabaseContentProvider.BOC_ROWS_SORTED_URI,
                DatabaseContentProvider.ECB_ROWS_SORTED_URI, DatabaseContentProvider.RBA_ROWS_SORTED_URI};
        for (Uri uri : sorted) {
            // A null projection passes the check, so this gives the row count before the refused
            // writes.
            int before = count(uri, null);
            assertThrows(IllegalArgumentException.class, () -> resolver.insert(uri, values));
            assertThrows(IllegalArgumentException.class, () -> resolver.update(uri, values, null, null));
            assertThrows(IllegalArgumentException.class, () -> resolver.delete(uri, null, null));
            // Each refused write must leave the join's row count unchanged.
            assertEquals(before, count(uri, null));
        }
        // A path under the provider's authority that none of its URIs match is refused for all
        // four operations.
        Uri unknown = Uri.parse("content://com.dorlaza.db_currency_free/usd_rows");
        assertThrows(IllegalArgumentException.class, () -> resolver.query(unknown, null, null, null, null));
        assertThrows(IllegalArgumentException.class, () -> resolver.insert(unknown, values));
        assertThrows(IllegalArgumentException.class, () -> resolver.update(unknown, values, null, null));
        assertThrows(IllegalArgumentException.class, () -> resolver.delete(unknown, null, null));
    }

    /**
     * A sorted join lists a rate once however many countries share its code, keeps a code that has
     * no sort row (unsorted, first), and drops a code that iso_table lacks. CBR joins by numeric code, ECB by letters.
     */
    @Test
    public void sortedJoinsListEachKnownCurrencyOnce() {
        ContentValues cbr = new ContentValues();
        cbr.put("DATE_CUR", 1);
        cbr.put("DATE_QUERY", 7);
        cbr.put("NOMINAL", 1);
        cbr.put("VALUE", "1");
        // The fourth row, XXX with numeric code 000, is expected to be dropped.
        String[][] cbrRows = {{"R01235", "840", "USD"}, {"R01530", "554", "NZD"}, {"R01239", "978", "EUR"},
                {"R09999", "000", "XXX"}};
        for (String[] row : cbrRows) {
            cbr.put("VALUTE_ID", row[0]);
            cbr.put("NUM_CODE", row[1]);
            cbr.put("CHAR_CODE", row[2]);
            resolver.insert(DatabaseContentProvider.CBR_ROWS_URI, cbr);
        }
        // Worked example: NZD has no CBR_SORT row, so its SORT_NUMBER is NULL and comes first in
        // SQLite's ascending order, then USD at 0 and EUR at 1. XXX is left out, and USD, whose
        // code 840 is shared by three rows, appears once. DATE_QUERY 7 selects the rows inserted
        // here.
        assertEquals(asList("NZD", "USD#0", "EUR#1"), codes(DatabaseContentProvider.CBR_ROWS_SORTED_URI, CBR,
                "DATE_QUERY = ?", new String[]{"7"}, " CBR_SORT.SORT_NUMBER"));

        // The ECB table is emptied because its join is read with no selection.
        resolver.delete(DatabaseContentProvider.ECB_ROWS_URI, null, null);
        ContentValues ecb = new ContentValues();
        ecb.put("DATE_CUR", 1);
        ecb.put("VALUE", "1");
        for (String code : new String[]{"GBP", "ZZZ", "EUR", "USD"}) {
            ecb.put("CHAR_CODE", code);
            resolver.insert(DatabaseContentProvider.ECB_ROWS_URI, ecb);
        }
        // ECB matches by letter code: ZZZ is dropped, EUR has no sort row and comes first, then
        // USD at 0 and GBP at 1.
        assertEquals(asList("EUR", "USD#0", "GBP#1"),
                codes(DatabaseContentProvider.ECB_ROWS_SORTED_URI, ECB, null, null, " ECB_SORT.SORT_NUMBER"));
    }

    /** Through an item URI, an OR in the caller's selection stays inside the row's id filter. */
    @Test
    public void itemUrisKeepAnOrSelectionToTheirRow() {
        resolver.delete(DatabaseContentProvider.ECB_ROWS_URI, null, null);
        ContentValues ecb = new ContentValues();
        ecb.put("DATE_CUR", 1);
        ecb.put("VALUE", "1");
        ecb.put("CHAR_CODE", "USD");
        // insert returns the new row's URI. Its last segment is the id, appended to the table URI
        // to make the item URI.
        Uri usd = Uri.withAppendedPath(DatabaseContentProvider.ECB_ROWS_URI,
                resolver.insert(DatabaseContentProvider.ECB_ROWS_URI, ecb).getLastPathSegment());
        ecb.put("CHAR_CODE", "GBP");
        resolver.insert(DatabaseContentProvider.ECB_ROWS_URI, ecb);
        String[] either = {"USD", "GBP"};
        ContentValues rate = new ContentValues();
        rate.put("VALUE", "2");

        // Both rows match the OR, but only USD's row has the id. Read without brackets, as "id AND
        // USD OR GBP", the selection would take GBP's row too and give 2, so 1 shows the OR stayed
        // inside the id filter.
        assertEquals(1, resolver.update(usd, rate, "CHAR_CODE = ? OR CHAR_CODE = ?", either));
        assertEquals(1, resolver.delete(usd, "CHAR_CODE = ? OR CHAR_CODE = ?", either));
        try (Cursor c = resolver.query(DatabaseContentProvider.ECB_ROWS_URI, new String[]{"CHAR_CODE", "VALUE"}, null, null, null)) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            // GBP still holds its inserted value 1, so neither the update nor the delete reached
            // it.
            assertEquals("GBP 1", c.getString(0) + " " + c.getString(1));
        }
    }
}
