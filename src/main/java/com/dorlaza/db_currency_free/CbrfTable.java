/*
 * Creates cbrf_table and loads it once from the bundled xml_daily_old resource. A pull parser
 * walks the document: each Valute start tag with attributes opens a record whose ID is its first
 * attribute, and the text of its NumCode, CharCode, Nominal and Value children fills the record.
 * When all five are set, a row is inserted. Every row gets one fixed date, and the whole load runs
 * in a single transaction that is committed only if the document is read to its end. upgrade drops
 * the table and loads it again.
 */
package com.dorlaza.db_currency_free;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.dorlaza.currency_exchange_rates_free.AppConstants;
import com.dorlaza.currency_exchange_rates_free.DateTimeHelper;
import com.dorlaza.currency_exchange_rates_free.R;
import com.dorlaza.currency_exchange_rates_free.XmlLoader;

import org.xmlpull.v1.XmlPullParser;

/**
 * CBRF table builder.
 */
public final class CbrfTable {

    public static void upgrade(final SQLiteDatabase db,
                               final int oldVersion,
                               final int newVersion,
                               final Context context) {
        db.execSQL("DROP TABLE IF EXISTS cbrf_table");
        create(db, context);
    }

    public static void create(final SQLiteDatabase db, final Context context) {
        db.execSQL("create table cbrf_table("
                + "_id integer primary key autoincrement, "
                + "DATE_CUR integer not null, "
                + "DATE_QUERY integer secondary key not null, "
                + "VALUTE_ID text not null, "
                + "NUM_CODE text secondary key not null, "
                + "CHAR_CODE text secondary key not null, "
                + "NOMINAL integer not null, "
                + "VALUE real not null "
                + ");");
        //Read xml from resources
        XmlPullParser xmlXpp = XmlLoader.openXml(R.xml.xml_daily_old, context);

        // A null parser skips the import and leaves cbrf_table empty; otherwise every insert
        // shares this one transaction.
        if (xmlXpp != null) try {
            db.beginTransaction();
            ContentValues initialValues = new ContentValues();
            String UniqID = "";
            String NumCode = "";
            String CharCode = "";
            String Nominal = "";
            String Value = "";
            // This one date, parsed from a literal string, goes into both DATE_CUR and DATE_QUERY
            // of every row instead of a date read from the XML.
            long date = DateTimeHelper.parseDate("02/03/2012");

            // Name of the latest start tag; each text branch clears it after use so the same
            // element's text is not read twice.
            String nodeName = "";
            while (xmlXpp.getEventType() != XmlPullParser.END_DOCUMENT) {

                if (xmlXpp.getEventType() == XmlPullParser.START_TAG) {
                    nodeName = xmlXpp.getName();
                    // A Valute tag starts a new record: its first attribute becomes VALUTE_ID and
                    // the four child fields are cleared, so nothing carries over from a record
                    // that never completed.
                    if ((nodeName.equals("Valute")
                            && (xmlXpp.getAttributeCount() > 0))) {
                        UniqID = xmlXpp.getAttributeValue(0);
                        NumCode = "";
                        CharCode = "";
                        Nominal = "";
                        Value = "";
                    }
                }

                if (xmlXpp.getEventType() == XmlPullParser.TEXT) {
                    if (nodeName.equals("NumCode")) {
                        NumCode = xmlXpp.getText();
                        nodeName = "";
                    }
                    if (nodeName.equals("CharCode")) {
                        CharCode = xmlXpp.getText();
                        nodeName = "";
                    }
                    if (nodeName.equals("Nominal")) {
                        Nominal = xmlXpp.getText();
                        nodeName = "";
                    }
                    if (nodeName.equals("Value")) {
                        Value = xmlXpp.getText();
                        nodeName = "";
                    }
                }

                //check if all fields are filled
                if (Value.length() != 0
                        && Nominal.length() != 0
                        && CharCode.length() != 0
                        && NumCode.length() != 0
                        && UniqID.length() != 0) {
                    //preparing data
                    initialValues.put("DATE_CUR", date);
                    // DATE_QUERY gets the same fixed date as DATE_CUR.
                    initialValues.put("DATE_QUERY", date);
                    initialValues.put("VALUTE_ID", UniqID);
                    initialValues.put("NUM_CODE", NumCode);
                    initialValues.put("CHAR_CODE", CharCode);
                    // NOMINAL and VALUE are put as strings; the integer and real column affinities
                    // decide how SQLite converts them when stored.
                    initialValues.put("NOMINAL", Nominal);
                    initialValues.put("VALUE", Value);
                    db.insert("cbrf_table", null, initialValues);
                    // Clearing UniqID means a second set of child fields is not written until
                    // another Valute tag supplies a new ID.
                    UniqID = "";
                    NumCode = "";
                    CharCode = "";
                    Nominal = "";
                    Value = "";
                    initialValues.clear();
                }

                // Unlike the BOC and ECB importers, a parse error here is not caught in the loop;
                // it ends the import and the catch leaves the transaction unmarked.
                xmlXpp.next();
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            Log.e(AppConstants.logTag, "Error populating the table: "
                    + "cbrf_table"
                    + ".");
            Log.e(AppConstants.logTag, "Exception " + e.toString());
            e.printStackTrace();
        } finally {
            // Runs on both paths, committing only when setTransactionSuccessful was reached and
            // rolling back every row otherwise.
            db.endTransaction();
        }
    }
}
