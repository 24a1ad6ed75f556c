/*
 * Reads exchange-rate XML and writes it as rows through the application's content resolver.
 * createParser wraps an XML string in a pull parser, and each store method walks that parser from
 * its current event to END_DOCUMENT, keeping state in local variables and writing a row once a
 * record's fields are all present. Most walks check the worker thread's interrupt flag at several
 * points and return at once, so rows written before the interrupt stay in place. Several methods
 * delete their target table before writing. Two of them first collect records on stacks, then
 * insert them with a DIFF_VALUE taken against the previously inserted value.
 */
package com.dorlaza.currency_exchange_rates_free;

import android.content.ContentValues;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.dorlaza.db_currency_free.DatabaseContentProvider;

import java.io.IOException;
import java.io.StringReader;
import java.math.BigDecimal;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Stack;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

final class CurrencyRateParser {

    /**
     * Returns null if the factory or the parser cannot be created or given its input. Callers must
     * handle that before walking. Namespace processing is off, so getName returns each tag name as
     * written, which is what the store methods compare against.
     */
    public static XmlPullParser createParser(String xml) {
        XmlPullParserFactory parserFactory;
        XmlPullParser xmlParser = null;

        try {
            parserFactory = XmlPullParserFactory.newInstance();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
            return null;
        }

        parserFactory.setNamespaceAware(false);

        try {
            xmlParser = parserFactory.newPullParser();
            // Input is only attached here. Malformed XML shows up later, as an exception from
            // next() or getEventType() inside a store method.
            xmlParser.setInput(new StringReader(xml));
        } catch (XmlPullParserException e) {
            e.printStackTrace();
            xmlParser = null;
        }

        return xmlParser;
    }

    /**
     * Builds one row per Valute element from its first attribute and its NumCode, CharCode,
     * Nominal and Value child texts. Every row gets the date from the ValCurs element and the
     * caller's date_Query. CurRateUpdateType 2 inserts each row. Type 1 updates the existing rows
     * that match date_Query, NUM_CODE and CHAR_CODE. Any other type writes nothing, though the
     * collected fields are still reset.
     */
    public static void storeValutes(Context context, XmlPullParser xmlParser, String date_Query, int CurRateUpdateType, Handler mainThreadHandler, Thread WorkingThread) {
        long DATE_CUR = 0;
        String NUM_CODE = "", CHAR_CODE = "", NOMINAL = "", VALUE = "", VALUTE_ID = "";
        String[] CUR_RATE_SELECTION_ARGS;
        // The three placeholders are bound in this order by the array built for the update.
        String CUR_RATE_SELECTION_WHERE = "DATE_QUERY = ? AND NUM_CODE = ? AND CHAR_CODE = ?";

        // Holds the name of the latest start tag and is cleared once its text is taken. Without
        // the clearing, the whitespace text between an end tag and the next start tag would
        // overwrite the field just read.
        String tag = "";
        // Reused for every row and cleared after each write, so no column leaks into the next
        // Valute.
        ContentValues cv = new ContentValues();

        try {
            while (xmlParser.getEventType() != XmlPullParser.END_DOCUMENT) {
                //xml end is not reached
                if (WorkingThread.isInterrupted()) {
                    return;
                }
                switch (xmlParser.getEventType()) {
                    case XmlPullParser.START_TAG: {
                        tag = xmlParser.getName();
                        // Only the first attribute is read, whatever its name. Dots are turned
                        // into slashes before DateTimeHelper.parseDate, so a value such as "a.b.c"
                        // becomes "a/b/c".
                        if (tag.equals("ValCurs") && (xmlParser.getAttributeCount() > 0)) {
                            String sDate = xmlParser.getAttributeValue(0).replace(".", "/");
                            DATE_CUR = DateTimeHelper.parseDate(sDate);
                        }
                        // Resetting the child fields on each new Valute drops any half-collected
                        // record from the element before it.
                        if (tag.equals("Valute") && (xmlParser.getAttributeCount() > 0)) {
                            VALUTE_ID = xmlParser.getAttributeValue(0);
                            NUM_CODE = "";
                            CHAR_CODE = "";
                            NOMINAL = "";
                            VALUE = "";
                        }
                        break;
                    }
                    default:
                        break;
                }

                if (WorkingThread.isInterrupted()) {
                    return;
                }

                if (xmlParser.getEventType() == XmlPullParser.TEXT) {
                    if (tag.equals("NumCode")) {
                        NUM_CODE = xmlParser.getText();
                        tag = "";
                    }
                    if (tag.equals("CharCode")) {
                        CHAR_CODE = xmlParser.getText();
                        tag = "";
                    }
                    if (tag.equals("Nominal")) {
                        NOMINAL = xmlParser.getText();
                        tag = "";
                    }
                    if (tag.equals("Value")) {
                        VALUE = xmlParser.getText();
                        tag = "";
                    }
                }

                if (WorkingThread.isInterrupted()) {
                    return;
                }

                // A Valute missing any of these five values produces no row. Because the check
                // runs after every event, a row is written on the event that completes the set.
                if ((VALUE.length() != 0) && (NOMINAL.length() != 0) && (CHAR_CODE.length() != 0) && (NUM_CODE.length() != 0) && (VALUTE_ID.length() != 0)) {
                    cv.put("DATE_CUR", DATE_CUR);
                    cv.put("DATE_QUERY", date_Query);
                    cv.put("VALUTE_ID", VALUTE_ID);
                    cv.put("NUM_CODE", NUM_CODE);
                    cv.put("CHAR_CODE", CHAR_CODE);
                    cv.put("NOMINAL", NOMINAL);
                    cv.put("VALUE", VALUE);
                    // The numeric type decides between inserting a new row and overwriting an
                    // existing one for the same query date and codes.
                    if (CurRateUpdateType == 2) {
                        context.getContentResolver().insert(DatabaseContentProvider.CBR_ROWS_URI, cv);
                    } else if (CurRateUpdateType == 1) {
                        CUR_RATE_SELECTION_ARGS = new String[]{date_Query, NUM_CODE, CHAR_CODE};
                        context.getContentResolver().update(DatabaseContentProvider.CBR_ROWS_URI, cv, CUR_RATE_SELECTION_WHERE, CUR_RATE_SELECTION_ARGS);
                    }
                    // Clearing the fields stops the same record from being written again on the
                    // next event.
                    VALUTE_ID = "";
                    NUM_CODE = "";
                    CHAR_CODE = "";
                    NOMINAL = "";
                    VALUE = "";
                    cv.clear();
                }
                // An exception while advancing goes to the catch blocks below. Those print it and
                // end the walk with no further rows.
                xmlParser.next();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the whole CBR dynamic table with one row per Record element that has a date
     * attribute and a Value text. Each row gets NUM_CODE numCode, NOMINAL 0 and DIFF_VALUE, which
     * is this value minus the previous record's value. For values "10,5" then "10,75" the diffs
     * are "0.0000" and "0.2500".
     */
    public static void storeRecords(Context context, XmlPullParser xmlParser, String numCode, Handler mainThreadHandler, Thread WorkingThread) {
        long DATE_CUR = 0;
        int cursorCounter = 0;
        String VALUE = "";
        String tag = "";
        ContentValues cv = new ContentValues();

        // This check runs before the delete, so an interrupted thread leaves the table as it was.
        if (WorkingThread.isInterrupted()) return;

        // The table is emptied even if the document then yields no records.
        context.getContentResolver().delete(DatabaseContentProvider.CONTENT_ELEMENT_URI_CBR_ROW_DYN, null, null);
        String valuePrevious = "";

        try {
            while (xmlParser.getEventType() != XmlPullParser.END_DOCUMENT) {
                //xml end is not reached
                if (WorkingThread.isInterrupted()) return;
                switch (xmlParser.getEventType()) {
                    case XmlPullParser.START_TAG: {
                        tag = xmlParser.getName();
                        // The first attribute of Record is taken as its date, with dots turned
                        // into slashes.
                        if (tag.equals("Record") && (xmlParser.getAttributeCount() > 0)) {
                            String sDate = xmlParser.getAttributeValue(0).replace(".", "/");
                            DATE_CUR = DateTimeHelper.parseDate(sDate);
                        }
                        break;
                    }
                    default:
                        break;
                }

                if (xmlParser.getEventType() == XmlPullParser.TEXT) {
                    if (tag.equals("Value")) {
                        VALUE = xmlParser.getText();
                        tag = "";
                    }
                }
                // DATE_CUR and VALUE are both reset after each insert, so every Record yields
                // exactly one row. A Value text seen before any date is held until a date arrives.
                if ((VALUE.length() != 0) && (DATE_CUR != 0)) {
                    cv.put("DATE_CUR", DATE_CUR);
                    cv.put("VALUE", VALUE);
                    cv.put("NUM_CODE", numCode);
                    cv.put("NOMINAL", 0);

                    // The first record is compared with itself, so its DIFF_VALUE is always 0.
                    if (cursorCounter == 0) {
                        valuePrevious = VALUE;
                        cursorCounter = 1;
                    }

                    // Commas become dots because Float.valueOf accepts only a dot as the decimal
                    // separator.
                    Float f = Float.valueOf(VALUE.replace(',', '.')) - Float.valueOf(valuePrevious.replace(',', '.'));
                    BigDecimal bd = new BigDecimal(f);
                    // The float difference is widened to its exact binary value, then rounded
                    // half-even to 4 places. This hides float noise such as 0.24999999 in the
                    // stored string.
                    bd = bd.setScale(4, BigDecimal.ROUND_HALF_EVEN);
                    cv.put("DIFF_VALUE", String.valueOf(bd));

                    context.getContentResolver().insert(DatabaseContentProvider.CONTENT_ELEMENT_URI_CBR_ROW_DYN, cv);

                    DATE_CUR = 0;
                    valuePrevious = VALUE;
                    VALUE = "";
                    cv.clear();
                }
                // Errors while advancing are logged here and end the walk, because the parser stays
                // at the same place and would throw again.
                try {
                    xmlParser.next();
                } catch (XmlPullParserException e) {
                    Log.e(AppConstants.logTag, "XmlPullParserException " + e.toString());
                    return;
                } catch (IOException e) {
                    Log.e(AppConstants.logTag, "IOException " + e.toString());
                    return;
                }
            }
        } catch (XmlPullParserException e) {
            Log.e(AppConstants.logTag, "XmlPullParserException " + e.toString());
        }
    }

    /**
     * Reads attributes of elements named AppConstants.ecbNode and writes rows into the ECB table.
     * A row needs a char code and a value on the same element, plus a date. The table is deleted
     * just before the first complete row, so a document with no complete row leaves the old rows
     * in place.
     */
    public static void storeDateAttributeRates(XmlPullParser xmlParser, Handler mainThreadHandler, Thread WorkingThread) {
        if (xmlParser == null) return;
        long DATE_CUR = 0;
        String CHAR_CODE = "", VALUE = "";
        ContentValues cv = new ContentValues();
        boolean cleared = true;
        try {
            while (xmlParser.getEventType() != XmlPullParser.END_DOCUMENT) {
                //xml end is not reached
                if (WorkingThread.isInterrupted())
                    return;
                switch (xmlParser.getEventType()) {
                    case XmlPullParser.START_TAG: {
                        if (xmlParser.getName().equalsIgnoreCase(AppConstants.ecbNode)) {
                            if (WorkingThread.isInterrupted())
                                return;
                            for (int i = 0; i < xmlParser.getAttributeCount(); i++) {
                                // Only the first date that parses is kept. Every later row reuses
                                // it, because DATE_CUR is never reset after an insert.
                                if (xmlParser.getAttributeName(i).equalsIgnoreCase(AppConstants.ecbAttribDate) && (DATE_CUR == 0)) {
                                    try {
                                        DATE_CUR = DateTimeHelper.parseDateWithPattern(xmlParser.getAttributeValue(i), "yyyy-MM-dd");
                                    } catch (IndexOutOfBoundsException e) {
                                        e.printStackTrace();
                                        DATE_CUR = 0;
                                    }
                                }
                                if (xmlParser.getAttributeName(i).equalsIgnoreCase(AppConstants.ecbAttribCharCode))
                                    CHAR_CODE = xmlParser.getAttributeValue(i);
                                if (xmlParser.getAttributeName(i).equalsIgnoreCase(AppConstants.ecbAttribValue))
                                    VALUE = xmlParser.getAttributeValue(i);
                            }
                        }
                        break;
                    }
                    default: {
                        break;
                    }
                }
                if (WorkingThread.isInterrupted()) return;

                // The check runs after each event, so each element carrying both a code and a
                // value gives one row. The element that carries only the date gives none.
                if ((VALUE.length() != 0) && (CHAR_CODE.length() != 0) && (DATE_CUR != 0)) {
                    // True until the first complete record is found. The delete then runs exactly
                    // once for the whole walk.
                    if (cleared) {
                        cleared = false;
                        CurExRatesApplication.getAppContext().getContentResolver().delete(DatabaseContentProvider.ECB_ROWS_URI, null, null);
                    }
                    cv.put("DATE_CUR", DATE_CUR);
                    cv.put("VALUE", VALUE);
                    cv.put("CHAR_CODE", CHAR_CODE);
                    // An interrupt at this point leaves the table cleared and only partly
                    // refilled.
                    if (WorkingThread.isInterrupted()) return;
                    CurExRatesApplication.getAppContext().getContentResolver().insert(DatabaseContentProvider.ECB_ROWS_URI, cv);
                    CHAR_CODE = "";
                    VALUE = "";
                    cv.clear();
                }
                try {
                    xmlParser.next();
                } catch (XmlPullParserException e) {
                    Log.e(AppConstants.logTag, "XmlPullParserException " + e.toString());
                    e.printStackTrace();
                    return;
                } catch (IOException e) {
                    Log.e(AppConstants.logTag, "IOException " + e.toString());
                    e.printStackTrace();
                    return;
                }
            }
        } catch (XmlPullParserException e) {
            Log.e(AppConstants.logTag, "XmlPullParserException " + e.toString());
            e.printStackTrace();
        }
    }

    /**
     * Collects one record per pair of value and date texts and pushes each onto a stack. After the
     * document ends, it pops the records, clears the BOC dynamic table and inserts them in reverse
     * document order, each with DIFF_VALUE measured against the row inserted just before it.
     * CharCode goes on every row.
     */
    public static void storeStackedRates(XmlPullParser xmlParser, String CharCode, Handler mainThreadHandler, Thread WorkingThread) {
        if (xmlParser == null) return;
        String VALUE = "";
        long DATE_CUR = 0;
        String tag = "";
        Stack<ContentValues> stack = new Stack<>();
        try {
            while (xmlParser.getEventType() != XmlPullParser.END_DOCUMENT) {
                //xml end is not reached
                if (WorkingThread.isInterrupted()) {
                    // Only this interrupt check sends message 1 to the handler. The other checks
                    // in this method return silently.
                    mainThreadHandler.sendEmptyMessage(1);
                    return;
                }
                switch (xmlParser.getEventType()) {
                    case XmlPullParser.START_TAG: {
                        tag = xmlParser.getName();
                        break;
                    }
                    default:
                        break;
                }
                if (xmlParser.getEventType() == XmlPullParser.TEXT) {
                    if (WorkingThread.isInterrupted()) return;
                    if (tag.equals(AppConstants.bocDynAttribValue)) {
                        String sVal = xmlParser.getText();
                        // Text equal to AppConstants.bocDynTextValue clears VALUE, so no record
                        // forms until the next real value.
                        if (!sVal.equalsIgnoreCase(AppConstants.bocDynTextValue)) {
                            // the source quotes the inverse rate
                            try {
                                // The parsed number is inverted, except for 0, which stays 0. For
                                // example "4" gives "0.25" and "3" gives "0.3333333333333333".
                                // Unparseable text becomes "0".
                                double val = Double.parseDouble(sVal);
                                if (val != 0) {
                                    val = 1 / val;
                                }
                                VALUE = String.valueOf(val);
                            } catch (NumberFormatException e) {
                                VALUE = "0";
                            }
                            // The string is cut, not rounded, to 7 characters.
                            // "0.3333333333333333" becomes "0.33333".
                            if (VALUE.length() > 7) {
                                VALUE = VALUE.substring(0, 7);
                            }
                        } else {
                            VALUE = "";
                        }
                        tag = "";
                    }
                    if (tag.equals(AppConstants.bocDynAttribDate)) {
                        try {
                            // The first 10 characters are read as yyyy-MM-dd. Shorter text throws
                            // IndexOutOfBoundsException from substring, which leaves DATE_CUR at
                            // 0.
                            DATE_CUR = DateTimeHelper.parseDateWithPattern(xmlParser.getText().substring(0, 10), "yyyy-MM-dd");
                        } catch (IndexOutOfBoundsException e) {
                            e.printStackTrace();
                            DATE_CUR = 0;
                        }
                        tag = "";
                    }
                }
                // A record is pushed as soon as both a value and a date are known, whichever came
                // first. Both are then reset.
                if ((VALUE.length() != 0) && (DATE_CUR != 0)) {
                    ContentValues cv = new ContentValues();
                    cv.put("DATE_CUR", DATE_CUR);
                    cv.put("VALUE", VALUE);
                    cv.put("CHAR_CODE", CharCode);
                    stack.push(cv);
                    DATE_CUR = 0;
                    VALUE = "";
                }
                try {
                    xmlParser.next();
                } catch (XmlPullParserException e) {
                    Log.e(AppConstants.logTag, "XmlPullParserException " + e.toString());
                    e.printStackTrace();
                    return;
                } catch (IOException e) {
                    Log.e(AppConstants.logTag, "IOException " + e.toString());
                    e.printStackTrace();
                    return;
                }
            }
            // Stopping here happens before any delete, so the table is untouched.
            if (WorkingThread.isInterrupted()) return;

            boolean initial = true;
            String valuePrevious = "";

            // The delete happens on the first pop, so an empty stack leaves the table untouched.
            // The first row popped is the last one in the document, and its DIFF_VALUE is 0.
            while (!stack.isEmpty() && !WorkingThread.isInterrupted()) {
                ContentValues cv = stack.pop();
                String valueCurrent = cv.getAsString("VALUE");
                if (initial) {
                    initial = false;
                    CurExRatesApplication.getAppContext().getContentResolver().delete(DatabaseContentProvider.CONTENT_ELEMENT_URI_BOC_ROW_DYN, null, null);
                    valuePrevious = valueCurrent;
                }
                // Values already use dot decimals. For example, previous "0.25" and current
                // "0.33333" give "0.0833" after rounding.
                Float f = Float.valueOf(valueCurrent) - Float.valueOf(valuePrevious);
                BigDecimal bd = new BigDecimal(f);
                bd = bd.setScale(4, BigDecimal.ROUND_HALF_EVEN);
                cv.put("DIFF_VALUE", String.valueOf(bd));
                CurExRatesApplication.getAppContext().getContentResolver().insert(DatabaseContentProvider.CONTENT_ELEMENT_URI_BOC_ROW_DYN, cv);
                cv.clear();
                valuePrevious = valueCurrent;
            }
        } catch (XmlPullParserException e) {
            Log.e(AppConstants.logTag, "XmlPullParserException " + e.toString());
            e.printStackTrace();
        }
    }

    /**
     * Builds rows for the BOC table from the texts of elements named by
     * AppConstants.bocAttribCharCodeCb and bocAttribValueCb. The date comes from the first
     * bocAttribDateDc text. The table is deleted just before the first row is written.
     */
    public static void storeDescriptionRates(XmlPullParser xmlParser, Handler mainThreadHandler, Thread WorkingThread) {
        if (xmlParser == null) return;
        long DATE_CUR = 0;
        String CHAR_CODE = "", VALUE = "";
        String tag = "";
        ContentValues cv = new ContentValues();
        boolean cleared = true;
        try {
            while (xmlParser.getEventType() != XmlPullParser.END_DOCUMENT) {
                //xml end is not reached
                if (WorkingThread.isInterrupted()) return;
                switch (xmlParser.getEventType()) {
                    case XmlPullParser.START_TAG: {
                        tag = xmlParser.getName();
                        break;
                    }
                    default:
                        break;
                }
                if (xmlParser.getEventType() == XmlPullParser.TEXT) {
                    if (tag.equals(AppConstants.bocAttribCharCodeCb)) {
                        CHAR_CODE = xmlParser.getText();
                        tag = "";
                    }
                    if (tag.equals(AppConstants.bocAttribValueCb)) {
                        String sVal = xmlParser.getText();
                        // The value text is kept as a string, only cut to 7 characters, with no
                        // parsing or rounding.
                        if (sVal.length() > 7) {
                            sVal = sVal.substring(0, 7);
                        }
                        VALUE = sVal;
                        tag = "";
                    }
                    // Only the first date is parsed, from its first 10 characters. Every later row
                    // reuses it.
                    if ((DATE_CUR == 0) && tag.equals(AppConstants.bocAttribDateDc)) {
                        try {
                            DATE_CUR = DateTimeHelper.parseDateWithPattern(xmlParser.getText().substring(0, 10), "yyyy-MM-dd");
                        } catch (IndexOutOfBoundsException e) {
                            e.printStackTrace();
                            DATE_CUR = 0;
                        }
                        tag = "";
                    }
                }
                if (WorkingThread.isInterrupted()) return;

                // No date is required here. A record seen before the date element is stored with
                // DATE_CUR 0.
                if ((VALUE.length() != 0) && (CHAR_CODE.length() != 0)) {
                    if (cleared) {
                        cleared = false;
                        CurExRatesApplication.getAppContext().getContentResolver().delete(DatabaseContentProvider.BOC_ROWS_URI, null, null);
                    }
                    cv.put("DATE_CUR", DATE_CUR);
                    cv.put("VALUE", VALUE);
                    cv.put("CHAR_CODE", CHAR_CODE);
                    if (WorkingThread.isInterrupted()) return;
                    CurExRatesApplication.getAppContext().getContentResolver().insert(DatabaseContentProvider.BOC_ROWS_URI, cv);
                    CHAR_CODE = "";
                    VALUE = "";
                    cv.clear();
                }
                try {
                    xmlParser.next();
                } catch (XmlPullParserException e) {
                    Log.e(AppConstants.logTag, "XmlPullParserException " + e.toString());
                    e.printStackTrace();
                    return;
                } catch (IOException e) {
                    Log.e(AppConstants.logTag, "IOException " + e.toString());
                    e.printStackTrace();
                    return;
                }
            }
        } catch (XmlPullParserException e) {
            Log.e(AppConstants.logTag, "XmlPullParserException " + e.toString());
            e.printStackTrace();
        }
    }

    /**
     * Builds rows for the RBA table from the texts of elements named by the rbaRss constants. A
     * row needs a char code, a value and a date. The first date text is parsed whole as yyyy-MM-dd
     * and reused for every row. The table is deleted just before the first complete row.
     */
    public static void storeCodedRates(XmlPullParser xmlParser, Handler mainThreadHandler, Thread WorkingThread) {
        if (xmlParser == null) return;
        long DATE_CUR = 0;
        String CHAR_CODE = "", VALUE = "";
        String tag = "";
        ContentValues cv = new ContentValues();
        boolean cleared = true;
        try {
            while (xmlParser.getEventType() != XmlPullParser.END_DOCUMENT) {
                //xml end is not reached
                if (WorkingThread.isInterrupted()) return;
                switch (xmlParser.getEventType()) {
                    case XmlPullParser.START_TAG: {
                        tag = xmlParser.getName();
                        break;
                    }
                    default:
                        break;
                }
                if (xmlParser.getEventType() == XmlPullParser.TEXT) {
                    if (tag.equals(AppConstants.rbaRssAttribCharCodeCb)) {
                        CHAR_CODE = xmlParser.getText();
                        // A code matching the RbaCodeXxxWrong resource, ignoring case, is stored
                        // as the RbaCodeXxx resource instead.
                        if (CHAR_CODE.equalsIgnoreCase(StringResources.getInstance().getString(R.string.RbaCodeXxxWrong))) {
                            CHAR_CODE = StringResources.getInstance().getString(R.string.RbaCodeXxx);
                        }
                        tag = "";
                    }
                    if (tag.equals(AppConstants.rbaRssAttribValueCb)) {
                        VALUE = xmlParser.getText();
                        tag = "";
                    }
                    if (WorkingThread.isInterrupted()) return;
                    if ((DATE_CUR == 0) && tag.equals(AppConstants.rbaRssAttribDateCb)) {
                        try {
                            DATE_CUR = DateTimeHelper.parseDateWithPattern(xmlParser.getText(), "yyyy-MM-dd");
                        } catch (IndexOutOfBoundsException e) {
                            e.printStackTrace();
                            DATE_CUR = 0;
                        }
                        tag = "";
                    }
                }
                if (WorkingThread.isInterrupted()) return;

                // DATE_CUR is kept after each insert, so every code and value pair after the date
                // becomes a row.
                if ((VALUE.length() != 0) && (CHAR_CODE.length() != 0) && (DATE_CUR != 0)) {
                    if (cleared) {
                        cleared = false;
                        CurExRatesApplication.getAppContext().getContentResolver().delete(DatabaseContentProvider.RBA_ROWS_URI, null, null);
                    }
                    cv.put("DATE_CUR", DATE_CUR);
                    cv.put("VALUE", VALUE);
                    cv.put("CHAR_CODE", CHAR_CODE);
                    if (WorkingThread.isInterrupted()) return;
                    CurExRatesApplication.getAppContext().getContentResolver().insert(DatabaseContentProvider.RBA_ROWS_URI, cv);
                    CHAR_CODE = "";
                    VALUE = "";
                    cv.clear();
                }
                try {
                    xmlParser.next();
                } catch (XmlPullParserException e) {
                    Log.e(AppConstants.logTag, "XmlPullParserException " + e.toString());
                    e.printStackTrace();
                    return;
                } catch (IOException e) {
                    Log.e(AppConstants.logTag, "IOException " + e.toString());
                    e.printStackTrace();
                    return;
                }
            }
        } catch (XmlPullParserException e) {
            Log.e(AppConstants.logTag, "XmlPullParserException " + e.toString());
            e.printStackTrace();
        }
    }

    /**
     * Reads attributes of AppConstants.ecbNode elements and pushes each element that has a date, a
     * char code and a value onto a stack for that code. After the walk, the ECB dynamic table is
     * cleared if any record was found. Each currency's records are then inserted in reverse
     * document order, with DIFF_VALUE taken against the previous row of the same currency.
     */
    public static void storeGroupedRates(XmlPullParser xmlParser, Handler mainThreadHandler, Thread WorkingThread) {
        if (xmlParser == null) return;
        long DATE_CUR = 0;
        String CHAR_CODE = "";
        String VALUE = "";
        Hashtable<String, Stack<ContentValues>> mStackStorage = new Hashtable<>(); //stack for each rate to avoid currency rate interleaving
        try {
            while (xmlParser.getEventType() != XmlPullParser.END_DOCUMENT) {
                //xml end is not reached
                if (WorkingThread.isInterrupted()) return;
                if (xmlParser.getEventType() == XmlPullParser.START_TAG) {
                    xmlParser.getName();
                }
                if ((xmlParser.getEventType() == XmlPullParser.START_TAG) && xmlParser.getName().equalsIgnoreCase(AppConstants.ecbNode)) {
                    for (int i = 0; i < xmlParser.getAttributeCount(); i++) {
                        if (WorkingThread.isInterrupted()) return;
                        // Unlike storeDateAttributeRates, every date attribute replaces DATE_CUR.
                        // DATE_CUR is never reset, so later elements without a date take the
                        // latest one seen.
                        if (xmlParser.getAttributeName(i).equalsIgnoreCase(AppConstants.ecbAttribDate)) {
                            try {
                                DATE_CUR = DateTimeHelper.parseDateWithPattern(xmlParser.getAttributeValue(i), "yyyy-MM-dd");
                            } catch (IndexOutOfBoundsException e) {
                                e.printStackTrace();
                                DATE_CUR = 0;
                            }
                        }
                        if (xmlParser.getAttributeName(i).equalsIgnoreCase(AppConstants.ecbAttribCharCode))
                            CHAR_CODE = xmlParser.getAttributeValue(i);
                        if (xmlParser.getAttributeName(i).equalsIgnoreCase(AppConstants.ecbAttribValue))
                            VALUE = xmlParser.getAttributeValue(i);
                    }
                }
                if (WorkingThread.isInterrupted()) return;

                // Only CHAR_CODE and VALUE are reset after a push, so the shared date carries over
                // to the next elements.
                if ((VALUE.length() != 0) && (DATE_CUR != 0) && (CHAR_CODE.length() != 0)) {
                    Stack<ContentValues> stack;
                    if (mStackStorage.containsKey(CHAR_CODE))
                        stack = mStackStorage.get(CHAR_CODE);
                    else
                        stack = new Stack<>();
                    ContentValues cv = new ContentValues();
                    cv.put("DATE_CUR", DATE_CUR);
                    cv.put("VALUE", VALUE);
                    cv.put("CHAR_CODE", CHAR_CODE);
                    stack.push(cv);
                    // Removing and then putting stores a newly created stack under its code. For
                    // an existing stack it puts back the same object.
                    mStackStorage.remove(CHAR_CODE);
                    mStackStorage.put(CHAR_CODE, stack);
                    CHAR_CODE = "";
                    VALUE = "";

                }
                try {
                    xmlParser.next();
                } catch (XmlPullParserException e) {
                    Log.e(AppConstants.logTag, "XmlPullParserException " + e.toString());
                    e.printStackTrace();
                    return;
                } catch (IOException e) {
                    Log.e(AppConstants.logTag, "IOException " + e.toString());
                    e.printStackTrace();
                    return;
                }
            }
            // Sending message 1 on an interrupt happens here before any delete, so the table is
            // still intact.
            if (WorkingThread.isInterrupted()) {
                mainThreadHandler.sendEmptyMessage(1);
                return;
            }

            if (!mStackStorage.isEmpty()) {
                CurExRatesApplication.getAppContext().getContentResolver().delete(DatabaseContentProvider.CONTENT_ELEMENT_URI_ECB_ROW_DYN, null, null);
            }

            if (WorkingThread.isInterrupted()) {
                mainThreadHandler.sendEmptyMessage(1);
                return;
            }

            // Hashtable iteration order is not defined, so the currency groups are inserted in no
            // fixed order. Within a group, the rows still come out in reverse document order.
            Set set = mStackStorage.entrySet();
            Iterator i = set.iterator();
            while (i.hasNext()) {
                Map.Entry me = (Map.Entry) i.next();
                Stack<ContentValues> stack = (Stack) me.getValue();
                // Reset for each currency, so the first row popped for each currency gets
                // DIFF_VALUE 0. Diffs never compare two currencies. For one currency with values
                // "1.10" then "1.12" in the document, "1.12" is inserted first with "0.0000", then
                // "1.10" with "-0.0200".
                boolean initial = true;
                String valuePrevious = "";
                while (!stack.isEmpty()) {
                    // An interrupt here leaves the table cleared and only partly refilled, and
                    // message 1 is sent.
                    if (WorkingThread.isInterrupted()) {
                        mainThreadHandler.sendEmptyMessage(1);
                        return;
                    }
                    ContentValues cv = stack.pop();
                    String valueCurrent = cv.getAsString("VALUE");
                    if (initial) {
                        initial = false;
                        valuePrevious = valueCurrent;
                    }
                    Float f = Float.valueOf(valueCurrent) - Float.valueOf(valuePrevious);
                    BigDecimal bd = new BigDecimal(f);
                    bd = bd.setScale(4, BigDecimal.ROUND_HALF_EVEN);
                    cv.put("DIFF_VALUE", String.valueOf(bd));
                    if (cv != null) {
                        CurExRatesApplication.getAppContext().getContentResolver().insert(DatabaseContentProvider.CONTENT_ELEMENT_URI_ECB_ROW_DYN, cv);
                    }
                    cv.clear();
                    valuePrevious = valueCurrent;
                }
            }
        } catch (XmlPullParserException e) {
            Log.e(AppConstants.logTag, "XmlPullParserException " + e.toString());
            e.printStackTrace();
        }
    }
}
