/*
 * Creates boc_table and fills it from the bundled boc_daily_noon XML resource by tracking the name
 * of the latest start tag and reading the text events that follow it. Text under the code, value
 * and date elements named in AppConstants is captured. The first date that parses is used for
 * every later row, and a row is written whenever both code and value are set. Inserts run one by
 * one with no transaction, and upgrade drops the table and imports again.
 */
package com.dorlaza.db_currency_free;

import android.content.ContentValues;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.dorlaza.currency_exchange_rates_free.AppConstants;
import com.dorlaza.currency_exchange_rates_free.DateTimeHelper;
import com.dorlaza.currency_exchange_rates_free.R;
import com.dorlaza.currency_exchange_rates_free.XmlLoader;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * BOC table builder.
 */
public final class BocTable {

    public static void create(final SQLiteDatabase db) {
        db.execSQL("create table boc_table("
                + "_id integer primary key autoincrement, "
                + "DATE_CUR integer secondary key not null, "
                + "VALUE text not null, "
                + "CHAR_CODE text secondary key not null "
                + ");");

        //Read xml from resources
        XmlPullParser xmlXpp = XmlLoader.openXml(R.xml.boc_daily_noon);
        // Reused for every row and cleared after each insert.
        ContentValues initialValues = new ContentValues();
        // cCode and ratesNewDay gather one currency's fields; both go back to empty once its row
        // is written.
        String cCode = "";
        String ratesNewDay = "";
        String nodeText = "";
        // Zero means no date has parsed yet; once set it is never replaced, so one date goes on
        // every row written after it.
        long ratesDate = 0;

        try {
            while (xmlXpp.getEventType() != XmlPullParser.END_DOCUMENT) {

                if (xmlXpp.getEventType() == XmlPullParser.START_TAG) {
                    // Only the latest start tag name is kept, and end tags do not clear it;
                    // clearing it after use stops later text events from being read as the same
                    // field again.
                    nodeText = xmlXpp.getName();
                }

                if (xmlXpp.getEventType() == XmlPullParser.TEXT) {

                    if (nodeText.equals(AppConstants.bocAttribCharCode)) {
                        cCode = xmlXpp.getText();
                        nodeText = "";
                    }

                    if (nodeText.equals(AppConstants.bocAttribValue)) {
                        ratesNewDay = xmlXpp.getText();
                        //value keeps not more than 7 symbols
                        if (ratesNewDay.length() > 7) {
                            // Example: text 1.234567891 is cut to 1.23456.
                            ratesNewDay = ratesNewDay.substring(0, 7);
                        }
                        nodeText = "";
                    }

                    // Rows inserted before the date element is seen keep DATE_CUR 0, because each
                    // row takes ratesDate as it stands when it is inserted.
                    if (ratesDate == 0) {
                        if (nodeText.equals(AppConstants.bocAttribDate)) {
                            try {
                                //get string with pattern "yyyy-MM-dd" and make Date variable
                                ratesDate = DateTimeHelper.parseDateWithPattern(
                                        xmlXpp.getText().substring(0, 10), "yyyy-MM-dd");
                            } catch (IndexOutOfBoundsException e) {
                                e.printStackTrace();
                                // Text shorter than ten characters throws in substring; the date
                                // stays 0, so a later date element can still set it.
                                ratesDate = 0;
                            }
                            nodeText = "";
                        }
                    }
                }

                ///check if all fields are full
                if ((ratesNewDay.length() != 0) && (cCode.length() != 0)) {
                    initialValues.put("DATE_CUR", ratesDate);
                    initialValues.put("VALUE", ratesNewDay);
                    initialValues.put("CHAR_CODE", cCode);
                    db.insert("boc_table", null, initialValues);
                    cCode = "";
                    ratesNewDay = "";
                    initialValues.clear();
                }

                try {
                    // Errors while advancing are only logged, and the loop goes back to check the
                    // event type.
                    xmlXpp.next();
                } catch (XmlPullParserException e) {
                    Log.e(AppConstants.logTag, "XmlPullParserException " + e.toString());
                    e.printStackTrace();
                } catch (IOException e) {
                    Log.e(AppConstants.logTag, "IOException " + e.toString());
                    e.printStackTrace();
                }
            }

        } catch (XmlPullParserException e) {
            Log.e(AppConstants.logTag, "XmlPullParserException " + e.toString());
            e.printStackTrace();
        } catch (SQLException e) {
            Log.e(AppConstants.logTag, "SQLException " + e.toString());
            e.printStackTrace();
        }
    }

    public static void upgrade(final SQLiteDatabase db,
                               final int oldVersion,
                               final int newVersion) {
        // Dropping and recreating reloads the table from the bundled XML and discards any rows
        // stored since.
        db.execSQL("DROP TABLE IF EXISTS boc_table");
        create(db);
    }
}
