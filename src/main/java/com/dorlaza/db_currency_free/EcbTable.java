/*
 * Creates ecb_table and fills it from the bundled ecb_daily XML resource, reading attributes
 * rather than element text. Each start tag whose name matches AppConstants.ecbNode, ignoring case,
 * may supply a date, a currency code and a rate, and the first date that parses is kept for every
 * row. A row is written each time code, rate and date are all set, after which code and rate are
 * cleared for the next element. upgrade drops the table and imports again.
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
 * ECB table builder.
 */
public final class EcbTable {

    public static void create(final SQLiteDatabase db) {
        db.execSQL("create table ecb_table("
                + "_id integer primary key autoincrement, "
                + "DATE_CUR integer secondary key not null, "
                + "VALUE text not null, "
                + "CHAR_CODE text secondary key not null "
                + ");");

        //Read xml from resources
        XmlPullParser xmlXpp = XmlLoader.openXml(R.xml.ecb_daily);
        ContentValues initialValues = new ContentValues();
        String cCode = "";
        String ratesNewDay = "";
        // Zero until the first date attribute parses; no row is written before then, and once set
        // the date is never replaced.
        long ratesDate = 0;

        try {
            while (xmlXpp.getEventType() != XmlPullParser.END_DOCUMENT) {

                if (xmlXpp.getEventType() == XmlPullParser.START_TAG
                        && xmlXpp.getName().equalsIgnoreCase(AppConstants.ecbNode)) {
                    // Fields persist across elements, so one element can supply the date while
                    // others supply code and rate.
                    for (int i = 0; i < xmlXpp.getAttributeCount(); i++) {
                        if (xmlXpp.getAttributeName(i).equalsIgnoreCase(AppConstants.ecbAttribDate)) {
                            if (ratesDate == 0) {
                                try {
                                    //get string with pattern "yyyy-MM-dd" and make Date variable
                                    ratesDate = DateTimeHelper.parseDateWithPattern(
                                            xmlXpp.getAttributeValue(i), "yyyy-MM-dd");
                                } catch (IndexOutOfBoundsException e) {
                                    e.printStackTrace();
                                    // The date stays 0, so the next element with a date attribute
                                    // gets another try.
                                    ratesDate = 0;
                                }
                            }
                        }
                        if (xmlXpp.getAttributeName(i).equalsIgnoreCase(AppConstants.ecbAttribCharCode)) {
                            cCode = xmlXpp.getAttributeValue(i);
                        }
                        if (xmlXpp.getAttributeName(i).equalsIgnoreCase(AppConstants.ecbAttribValue)) {
                            ratesNewDay = xmlXpp.getAttributeValue(i);
                        }
                    }
                }

                ///check if all fields are full
                if ((ratesNewDay.length() != 0) && (cCode.length() != 0) && (ratesDate != 0)) {
                    // Code and rate seen before any date has parsed are not written; the next
                    // element's attributes overwrite them.
                    initialValues.put("DATE_CUR", ratesDate);
                    initialValues.put("VALUE", ratesNewDay);
                    initialValues.put("CHAR_CODE", cCode);
                    // No transaction wraps these inserts, so each row is committed on its own and
                    // rows written before an exception stay.
                    db.insert("ecb_table", null, initialValues);
                    cCode = "";
                    ratesNewDay = "";
                    initialValues.clear();
                }

                try {
                    // Errors while advancing are logged and the loop checks the event type again.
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
        // Dropping and recreating repeats the import from the bundled XML and discards any rows
        // stored since.
        db.execSQL("DROP TABLE IF EXISTS ecb_table");
        create(db);
    }
}
