/*
 * Builds rba_rss_table from a bundled rates XML resource, writing one row per currency with a
 * shared date, its rate text and its character code. populate reads pull-parser events, remembers
 * the last start tag, and assigns the next text to the code, value or date field that tag names,
 * then clears the tag. A row is inserted when code, value and date are all set; code and value are
 * then reset while the date is kept for later rows. No transaction is used, so rows inserted
 * before an error remain. upgrade drops the table and rebuilds it through populate.
 */
package com.dorlaza.db_currency_free;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.dorlaza.currency_exchange_rates_free.AppConstants;
import com.dorlaza.currency_exchange_rates_free.DateTimeHelper;
import com.dorlaza.currency_exchange_rates_free.R;
import com.dorlaza.currency_exchange_rates_free.StringResources;
import com.dorlaza.currency_exchange_rates_free.XmlLoader;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class RbaRssTableCreator {

    public static void populate(SQLiteDatabase db) {
        db.execSQL("create table rba_rss_table" +
                "(_id integer primary key autoincrement, " +
                "DATE_CUR integer secondary key not null, " +
                "VALUE text not null, " +
                "CHAR_CODE text secondary key not null );");

        XmlPullParser parser = XmlLoader.openXml(R.xml.rba);

        long date = 0;
        String tmpAttribute = "";
        String currencyValue = "";
        String currencyCharCode = "";
        ContentValues values = new ContentValues();
        try {
            while (parser.getEventType() != XmlPullParser.END_DOCUMENT) {
                if (parser.getEventType() == XmlPullParser.START_DOCUMENT) {
                }//do nothing
                if (parser.getEventType() == XmlPullParser.START_TAG) {
                    tmpAttribute = parser.getName();
                }
                if (parser.getEventType() == XmlPullParser.TEXT) {
                    if (tmpAttribute.equals(AppConstants.rbaRssAttribCharCode)) {
                        currencyCharCode = parser.getText();
                        // A code equal, ignoring case, to the RbaCodeXxxWrong string is replaced
                        // by the RbaCodeXxx string before it is stored.
                        if (currencyCharCode.equalsIgnoreCase(StringResources.getInstance().
                                getString(R.string.RbaCodeXxxWrong)))
                            currencyCharCode = StringResources.getInstance().
                                    getString(R.string.RbaCodeXxx);
                        // Clearing the tag stops later text events under the same element from
                        // overwriting the field.
                        tmpAttribute = "";
                    }
                    if (tmpAttribute.equals(AppConstants.rbaRssAttribValue)) {
                        currencyValue = parser.getText();
                        tmpAttribute = "";
                    }
                    // Only the first date that parses is used; it is stored as the long returned
                    // by DateTimeHelper.parseDateWithPattern for the yyyy-MM-dd pattern.
                    if ((date == 0) && tmpAttribute.equals(AppConstants.rbaRssAttribDate)) {
                        try {
                            date = DateTimeHelper.parseDateWithPattern(parser.getText(), "yyyy-MM-dd");
                        } catch (IndexOutOfBoundsException e) {
                            e.printStackTrace();
                            // A zero date leaves the guard open, so the next date element is
                            // tried, and no row is written until one parses.
                            date = 0;
                        }
                        tmpAttribute = "";
                    }
                }
                // Code and value may arrive in either order; if both come before any date they
                // wait for it, and a later code or value text replaces the waiting one.
                if (currencyValue.length() != 0 && currencyCharCode.length() != 0 && date != 0) {
                    values.put("DATE_CUR", date);
                    values.put("VALUE", currencyValue);
                    values.put("CHAR_CODE", currencyCharCode);
                    db.insert("rba_rss_table", null, values);
                    currencyCharCode = "";
                    currencyValue = "";
                    values.clear();
                }

                try {
                    // Errors from next are logged and the loop continues with the same parser.
                    parser.next();
                } catch (XmlPullParserException e) {
                    Log.e(AppConstants.logTag, "XmlPullParserException " + e.toString());
                    e.printStackTrace();
                } catch (IOException e) {
                    Log.e(AppConstants.logTag, "IOException " + e.toString());
                    e.printStackTrace();
                }
            }
        } catch (XmlPullParserException e) {
            // Reached when getEventType throws, ending the parse with the rows already inserted
            // kept.
            Log.e(AppConstants.logTag, "XmlPullParserException " + e.toString());
            e.printStackTrace();
        }
    }

    public static void upgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Dropping first keeps the create statement in populate from failing on an existing table.
        db.execSQL("DROP TABLE IF EXISTS rba_rss_table");
        populate(db);
    }

}
