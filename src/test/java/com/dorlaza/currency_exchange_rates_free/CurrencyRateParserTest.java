/*
 * Robolectric tests that feed CurrencyRateParser small hand-built documents, then read the stored
 * rows back through the content provider with the projections and sort orders the list screens
 * use. Each store method gets a pull parser from createParser, a main-looper handler and the
 * thread whose interrupt flag it checks. Passing the uninterrupted test thread lets each walk run
 * to its end. The database starts with bundled rows, which the CBR and daily tests compare against
 * to show what a store left untouched.
 */
package com.dorlaza.currency_exchange_rates_free;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.dorlaza.db_currency_free.DatabaseContentProvider;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The parser's storing rules, read back through the provider as the lists read them. */
@RunWith(RobolectricTestRunner.class)
public class CurrencyRateParserTest {
    // The projections of ListMainCbr, ListMainRba, ListMainEcb, ListMainBoc (DatabaseContentProviderTest too) and ListPriceDynamic.
    public static final String[] CBR = {"CBRF._id", "NUM_CODE", "CBRF.CHAR_CODE", "NOMINAL", "VALUE", "DATE_CUR",
            "DATE_QUERY", "CURRENCY", "SORT_NUMBER", "CBR_SORT._id AS CBR_ID", "VALUTE_ID"};
    /**
     * Each projection names joined columns, with the sort table's _id given an alias so the cursor
     * holds two distinct id columns.
     */
    public static final String[] RBA = {"RBA._id", "RBA.DATE_CUR", "RBA.VALUE", "RBA.CHAR_CODE", "NUMERIC_CODE",
            "CURRENCY", "RBA_SORT.SORT_NUMBER", "RBA_SORT._id AS RBA_SORT_ID"};
    public static final String[] ECB = {"ECB._id", "ECB.DATE_CUR", "ECB.VALUE", "ECB.CHAR_CODE", "NUMERIC_CODE",
            "CURRENCY", "ECB_SORT.SORT_NUMBER", "ECB_SORT._id AS ECB_SORT_ID"};
    public static final String[] BOC = {"BOC._id", "BOC.DATE_CUR", "BOC.VALUE", "BOC.CHAR_CODE", "NUMERIC_CODE",
            "CURRENCY", "BOC_SORT.SORT_NUMBER", "BOC_SORT._id AS BOC_SORT_ID"};
    /**
     * Only DATE_CUR, VALUE and DIFF_VALUE are read back from history rows.
     */
    static final String[] DYN = {"_id", "DATE_CUR", "VALUE", "DIFF_VALUE", "DIFF_VALUE"};

    final Context context = RuntimeEnvironment.getApplication();
    /**
     * Main-looper handler, passed where the loaders pass their list's handler; these tests never
     * process its messages.
     */
    final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The thread the store methods check for interruption; the test thread is never interrupted
     * here, so its walks run to their end.
     */
    final Thread thread = Thread.currentThread();

    static String day(String yyyyMMdd) {
        // Turns a yyyy-MM-dd day into the string form DATE_CUR takes in the cursor, for building
        // expected rows.
        return String.valueOf(DateTimeHelper.parseDateWithPattern(yyyyMMdd, "yyyy-MM-dd"));
    }

    /** Each row as "col|col|...", in the cursor's order. */
    List<String> rows(Uri uri, String[] projection, String selection, String arg, String order, String... cols) {
        List<String> rows = new ArrayList<>();
        try (Cursor c = context.getContentResolver().query(uri, projection, selection,
                arg == null ? null : new String[]{arg}, order)) {
            while (c.moveToNext()) {
                StringBuilder row = new StringBuilder();
                for (String col : cols) {
                    // For example, the columns CHAR_CODE and VALUE give "USD|62,7363";
                    // getColumnIndexOrThrow fails the test on any name the projection lacks.
                    row.append(row.length() == 0 ? "" : "|").append(c.getString(c.getColumnIndexOrThrow(col)));
                }
                rows.add(row.toString());
            }
        }
        // The cursor is closed by try-with-resources before the list is returned.
        return rows;
    }

    List<String> cbr(String queryDate) {
        // Rows stored for one query date, in CBR sort order, as code|nominal|value|valute id|rate
        // date.
        return rows(DatabaseContentProvider.CBR_ROWS_SORTED_URI, CBR, "DATE_QUERY = ?", queryDate,
                " CBR_SORT.SORT_NUMBER", "CHAR_CODE", "NOMINAL", "VALUE", "VALUTE_ID", "DATE_CUR");
    }

    List<String> dyn(Uri uri, String column, String code) {
        return rows(uri, DYN, column + " = ?", code, null, "DATE_CUR", "VALUE", "DIFF_VALUE");
    }

    static String valute(String id, String num, String code, String value) {
        // Every valute built here has nominal 1 and the name x.
        return "<Valute ID=\"" + id + "\"><NumCode>" + num + "</NumCode><CharCode>" + code
                + "</CharCode><Nominal>1</Nominal><Name>x</Name><Value>" + value + "</Value></Valute>";
    }

    void storeValutes(String date, String valutes, String queryDate, int mode) {
        // The ValCurs Date attribute is the rate date, and queryDate is passed separately, so a
        // row can carry a rate date other than its query date.
        String xml = "<ValCurs Date=\"" + date + "\" name=\"Foreign Currency Market\">" + valutes + "</ValCurs>";
        CurrencyRateParser.storeValutes(context, CurrencyRateParser.createParser(xml), queryDate, mode, handler, thread);
    }

    /** CBR: mode 2 inserts; mode 1 updates the query date's row with both codes and adds none; others write nothing. */
    @Test
    public void storeValutesInsertsUpdatesOrWritesNothingByMode() {
        // Rows of the bundled date, read first so the test can show that later stores leave
        // another query date alone.
        String bundledDate = String.valueOf(DateTimeHelper.parseDate("02/03/2012"));
        List<String> bundled = cbr(bundledDate);
        String q = String.valueOf(DateTimeHelper.parseDate("13/01/2015"));
        String d13 = String.valueOf(DateTimeHelper.parseDate("13/01/2015"));
        String d14 = String.valueOf(DateTimeHelper.parseDate("14/01/2015"));

        storeValutes("13.01.2015", valute("R01239", "978", "EUR", "74,1531") + valute("R01235", "840", "USD", "62,7363"), q, 2);
        // Listed by sort number, so USD comes before EUR even though the document gave EUR first;
        // DATE_CUR is the document's date.
        assertEquals(asList("USD|1|62,7363|R01235|" + d13, "EUR|1|74,1531|R01239|" + d13), cbr(q));

        storeValutes("14.01.2015", valute("R01235", "840", "USD", "64,4110") + valute("R01035", "826", "GBP", "97,3828"), q, 1);
        // Mode 1: the USD row takes the new value and the 14th's date; GBP has no row for this
        // query date and is not added; EUR keeps its earlier row.
        assertEquals(asList("USD|1|64,4110|R01235|" + d14, "EUR|1|74,1531|R01239|" + d13), cbr(q));
        assertEquals(bundled, cbr(bundledDate));

        storeValutes("16.01.2015", valute("R01235", "840", "USD", "65,6861"), q, 0);
        storeValutes("16.01.2015", valute("R01035", "826", "GBP", "99,6780"), q, 3);
        // Modes 0 and 3 leave the rows exactly as mode 1 left them.
        assertEquals(asList("USD|1|64,4110|R01235|" + d14, "EUR|1|74,1531|R01239|" + d13), cbr(q));
    }

    /** CBR: storeRecords replaces all CBR_DYN rows; differences from the previous value, decimal comma. */
    @Test
    public void storeRecordsReplacesRowsWithDifferences() {
        String first = "<ValCurs ID=\"R01239\"><Record Date=\"12.01.2015\" Id=\"R01239\"><Nominal>1</Nominal>"
                + "<Value>74,0000</Value></Record></ValCurs>";
        // A first call for 978 stores a row that the next call must remove.
        CurrencyRateParser.storeRecords(context, CurrencyRateParser.createParser(first), "978", handler, thread);
        String xml = "<ValCurs ID=\"R01235\" DateRange1=\"13.01.2015\" DateRange2=\"16.01.2015\" name=\"Foreign Currency Market Dynamic\">"
                + "<Record Date=\"13.01.2015\" Id=\"R01235\"><Nominal>1</Nominal><Value>29,5000</Value></Record>"
                + "<Record Date=\"14.01.2015\" Id=\"R01235\"><Nominal>1</Nominal><Value>30,2500</Value></Record>"
                + "<Record Date=\"16.01.2015\" Id=\"R01235\"><Nominal>1</Nominal><Value>29,0000</Value></Record></ValCurs>";
        CurrencyRateParser.storeRecords(context, CurrencyRateParser.createParser(xml), "840", handler, thread);

        Uri uri = DatabaseContentProvider.CONTENT_ELEMENT_URI_CBR_ROW_DYN;
        // Differences are written to four decimals with a point: 30.25 - 29.5 = 0.7500 and 29.0 -
        // 30.25 = -1.2500, and the first row gets 0.0000. Values keep their decimal comma.
        assertEquals(asList(day("2015-01-13") + "|29,5000|0.0000", day("2015-01-14") + "|30,2500|0.7500",
                day("2015-01-16") + "|29,0000|-1.2500"), dyn(uri, "NUM_CODE", "840"));
        // The 978 row is gone even though the second document was stored for 840.
        assertEquals(asList(), dyn(uri, "NUM_CODE", "978"));
    }

    /** BOC: inverted values cut to 7 chars, holidays skipped, reverse order, differences; no row keeps the old rows. */
    @Test
    public void storeStackedRatesInvertsSkipsHolidaysAndReverses() {
        String head = "<rdf:RDF xmlns:rdf=\"http://www.w3.org/1999/02/22-rdf-syntax-ns#\" xmlns=\"http://purl.org/rss/1.0/\""
                + " xmlns:cb=\"http://www.cbwiki.net/wiki/index.php/Specification_1.1\" xmlns:dc=\"http://purl.org/dc/elements/1.1/\">";
        // The holiday item carries text instead of a number and is dropped.
        String xml = head + item("2015-01-13", "0.8") + item("2015-01-14", "Bank holiday") + item("2015-01-15", "3")
                + item("2015-01-16", "0.5") + "</rdf:RDF>";
        CurrencyRateParser.storeStackedRates(CurrencyRateParser.createParser(xml), "USD", handler, thread);
        // Inverted and newest first: 1/0.5 = 2.0, 1/3 = 0.333333 cut to seven chars as 0.33333,
        // and 1/0.8 = 1.25. Each difference is this row minus the one above: 0.33333 - 2.0 =
        // -1.6667 and 1.25 - 0.33333 = 0.9167.
        List<String> expected = asList(day("2015-01-16") + "|2.0|0.0000", day("2015-01-15") + "|0.33333|-1.6667",
                day("2015-01-13") + "|1.25|0.9167");
        Uri uri = DatabaseContentProvider.CONTENT_ELEMENT_URI_BOC_ROW_DYN;
        assertEquals(expected, dyn(uri, "CHAR_CODE", "USD"));

        String holidays = head + item("2015-01-17", "Bank holiday") + item("2015-01-18", "Bank holiday") + "</rdf:RDF>";
        CurrencyRateParser.storeStackedRates(CurrencyRateParser.createParser(holidays), "USD", handler, thread);
        // A document of holidays only yields no rows, and the earlier USD rows stay.
        assertEquals(expected, dyn(uri, "CHAR_CODE", "USD"));
    }

    static String item(String date, String value) {
        return "<item><dc:date>" + date + "</dc:date><cb:value>" + value + "</cb:value></item>";
    }

    /** RBA rows replace the old ones, TWI is stored as XXX, and the first date holds for every row. */
    @Test
    public void storeCodedRatesSwapsTwiAndKeepsFirstDate() {
        String xml = "<rdf:RDF xmlns:cb=\"http://www.cbwiki.net/wiki/index.php/Specification_1.1\">"
                + rba("0.8131", "USD", "2015-01-13") + rba("63.1", "TWI", "2015-01-14") + rba("5.0512", "CNY", "2015-01-14")
                + "</rdf:RDF>";
        CurrencyRateParser.storeCodedRates(CurrencyRateParser.createParser(xml), handler, thread);
        String d13 = day("2015-01-13");
        // Every row takes the first item's date, the 13th, TWI comes back as XXX, and the order
        // follows RBA sort numbers rather than the document.
        assertEquals(asList("USD|0.8131|" + d13, "CNY|5.0512|" + d13, "XXX|63.1|" + d13),
                rows(DatabaseContentProvider.RBA_ROWS_SORTED_URI, RBA, null, null, " RBA_SORT.SORT_NUMBER",
                        "CHAR_CODE", "VALUE", "DATE_CUR"));
    }

    static String rba(String value, String code, String period) {
        return "<item><title>x</title><cb:statistics><cb:exchangeRate><cb:observation><cb:value>" + value
                + "</cb:value><cb:unit>" + code + "</cb:unit></cb:observation><cb:baseCurrency>AUD</cb:baseCurrency>"
                + "<cb:targetCurrency>" + code + "</cb:targetCurrency><cb:observationPeriod><cb:frequency>daily"
                + "</cb:frequency><cb:period>" + period + "</cb:period></cb:observationPeriod></cb:exchangeRate>"
                + "</cb:statistics></item>";
    }

    /** ECB: each currency's rows oldest first with differences within that currency; a broken document keeps them. */
    @Test
    public void storeGroupedRatesDiffersPerCurrency() {
        String head = "<gesmes:Envelope xmlns:gesmes=\"http://www.gesmes.org/xml/2002-08-01\" "
                + "xmlns=\"http://www.ecb.int/vocabulary/2002-08-01/eurofxref\"><gesmes:subject>Reference rates</gesmes:subject><Cube>";
        // The document lists the days newest first: 16th, 14th, then 13th.
        String xml = head + cube("2015-01-16", "1.125", "0.625") + cube("2015-01-14", "1.5", "0.5")
                + cube("2015-01-13", "1.25", "0.75") + "</Cube></gesmes:Envelope>";
        CurrencyRateParser.storeGroupedRates(CurrencyRateParser.createParser(xml), handler, thread);
        Uri uri = DatabaseContentProvider.CONTENT_ELEMENT_URI_ECB_ROW_DYN;
        // USD oldest first: 1.5 - 1.25 = 0.2500 and 1.125 - 1.5 = -0.3750.
        List<String> usd = asList(day("2015-01-13") + "|1.25|0.0000", day("2015-01-14") + "|1.5|0.2500",
                day("2015-01-16") + "|1.125|-0.3750");
        // GBP differences are kept apart from USD: 0.5 - 0.75 = -0.2500 and 0.625 - 0.5 = 0.1250.
        List<String> gbp = asList(day("2015-01-13") + "|0.75|0.0000", day("2015-01-14") + "|0.5|-0.2500",
                day("2015-01-16") + "|0.625|0.1250");
        assertEquals(usd, dyn(uri, "CHAR_CODE", "USD"));
        assertEquals(gbp, dyn(uri, "CHAR_CODE", "GBP"));

        // Breaks off inside an attribute name, before any complete rate.
        String broken = head + "<Cube time=\"2015-01-19\"><Cube currency=\"USD\" ra";
        CurrencyRateParser.storeGroupedRates(CurrencyRateParser.createParser(broken), handler, thread);
        assertEquals(usd, dyn(uri, "CHAR_CODE", "USD"));
        assertEquals(gbp, dyn(uri, "CHAR_CODE", "GBP"));
    }

    static String cube(String date, String usd, String gbp) {
        return "<Cube time=\"" + date + "\"><Cube currency=\"USD\" rate=\"" + usd + "\"/><Cube currency=\"GBP\" rate=\""
                + gbp + "\"/></Cube>";
    }

    /** A daily document cut off before its first complete row leaves the listed rows as they were. */
    @Test
    public void brokenDailyDocumentsKeepEarlierRows() {
        Uri ecbUri = DatabaseContentProvider.ECB_ROWS_SORTED_URI;
        Uri bocUri = DatabaseContentProvider.BOC_ROWS_SORTED_URI;
        Uri rbaUri = DatabaseContentProvider.RBA_ROWS_SORTED_URI;
        List<String> ecb = rows(ecbUri, ECB, null, null, " ECB_SORT.SORT_NUMBER", "CHAR_CODE", "VALUE", "DATE_CUR");
        List<String> boc = rows(bocUri, BOC, null, null, " BOC_SORT.SORT_NUMBER", "CHAR_CODE", "VALUE", "DATE_CUR");
        List<String> rba = rows(rbaUri, RBA, null, null, " RBA_SORT.SORT_NUMBER", "CHAR_CODE", "VALUE", "DATE_CUR");
        // The bundled rows must exist, or finding them unchanged afterwards would prove nothing.
        assertFalse(ecb.isEmpty() || boc.isEmpty() || rba.isEmpty());

        // Each of the three documents breaks off mid-token, before its first row is complete.
        CurrencyRateParser.storeDateAttributeRates(CurrencyRateParser.createParser(
                "<gesmes:Envelope><Cube><Cube time=\"2015-01-16\"><Cube currency=\"USD\" ra"), handler, thread);
        CurrencyRateParser.storeDescriptionRates(CurrencyRateParser.createParser(
                "<rdf:RDF><item><dc:date>2015-01-16T12:30:00-05:00</dc:date><cb:statistics><cb:exchangeRate>"
                        + "<cb:value decimals=\"4\">1.1923</cb:value><cb:baseCurrency>CAD</cb:baseCurrency><cb:targ"),
                handler, thread);
        CurrencyRateParser.storeCodedRates(CurrencyRateParser.createParser(
                "<rdf:RDF><item><cb:statistics><cb:exchangeRate><cb:observation><cb:value>0.8131</cb:value><cb:un"),
                handler, thread);

        assertEquals(ecb, rows(ecbUri, ECB, null, null, " ECB_SORT.SORT_NUMBER", "CHAR_CODE", "VALUE", "DATE_CUR"));
        assertEquals(boc, rows(bocUri, BOC, null, null, " BOC_SORT.SORT_NUMBER", "CHAR_CODE", "VALUE", "DATE_CUR"));
        assertEquals(rba, rows(rbaUri, RBA, null, null, " RBA_SORT.SORT_NUMBER", "CHAR_CODE", "VALUE", "DATE_CUR"));
    }

    /** Runs a walk on its own thread, as the loaders do, and fails if it has not ended within ten seconds. */
    static void walk(java.util.function.Consumer<Thread> store) throws InterruptedException {
        // The store method gets the worker as its thread, so interrupting the worker reaches the
        // method's interruption checks.
        Thread worker = new Thread(() -> store.accept(Thread.currentThread()));
        worker.start();
        worker.join(10000);
        // Whether the worker is alive is read before interrupting it, so the interrupt only stops
        // a walk that has already failed the test.
        boolean running = worker.isAlive();
        worker.interrupt();
        assertFalse("the walk did not end", running);
    }

    /** The parser throws at a dangling "<" again and again; each walk ends there, keeping what it stored before. */
    @Test
    public void documentsCutOffAtALessThanSignEndTheWalk() throws InterruptedException {
        // One complete record, then a lone < that the parser keeps failing on.
        String records = "<ValCurs><Record Date=\"13.01.2015\"><Value>29,5000</Value></Record><";
        walk(t -> CurrencyRateParser.storeRecords(context, CurrencyRateParser.createParser(records), "840", handler, t));
        // The 13th's record was stored before the walk reached the broken tail, and with no
        // earlier row its difference is 0.0000.
        assertEquals(asList(day("2015-01-13") + "|29,5000|0.0000"),
                dyn(DatabaseContentProvider.CONTENT_ELEMENT_URI_CBR_ROW_DYN, "NUM_CODE", "840"));

        String rdf = "<rdf:RDF>" + item("2015-01-13", "0.8") + "<";
        walk(t -> CurrencyRateParser.storeStackedRates(CurrencyRateParser.createParser(rdf), "USD", handler, t));
        walk(t -> CurrencyRateParser.storeDescriptionRates(CurrencyRateParser.createParser(rdf), handler, t));
        walk(t -> CurrencyRateParser.storeCodedRates(CurrencyRateParser.createParser(rdf), handler, t));
        String cubes = "<gesmes:Envelope><Cube>" + cube("2015-01-13", "1.25", "0.75") + "<";
        walk(t -> CurrencyRateParser.storeGroupedRates(CurrencyRateParser.createParser(cubes), handler, t));
        walk(t -> CurrencyRateParser.storeDateAttributeRates(CurrencyRateParser.createParser(cubes), handler, t));
        // The stacked and grouped walks leave no USD history rows.
        assertEquals(asList(), dyn(DatabaseContentProvider.CONTENT_ELEMENT_URI_BOC_ROW_DYN, "CHAR_CODE", "USD"));
        assertEquals(asList(), dyn(DatabaseContentProvider.CONTENT_ELEMENT_URI_ECB_ROW_DYN, "CHAR_CODE", "USD"));
    }
}
