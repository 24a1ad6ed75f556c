/*
 * Builds and fills the iso_table SQLite table from a bundled XML resource, one row per entity with
 * its currency, alphabetic code, numeric code and minor unit. populate creates the table, then
 * walks the pull-parser events, remembering the last start tag so each text event lands in the
 * matching field, and inserts a row once all five fields are filled. upgrade drops the table and
 * calls populate, so the table is rebuilt from the resource on each schema upgrade.
 */
package com.dorlaza.db_currency_free;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.dorlaza.currency_exchange_rates_free.AppConstants;
import com.dorlaza.currency_exchange_rates_free.R;
import com.dorlaza.currency_exchange_rates_free.XmlLoader;

import org.xmlpull.v1.XmlPullParser;

public final class IsoTableCreator {

    public static void populate(SQLiteDatabase db) {
        // The table is created before the transaction begins, so a parse failure rolls back the
        // rows but leaves the empty table in place.
        db.execSQL("create table iso_table" +
                "(_id integer primary key autoincrement, " +
                "ENTITY text not null, " +
                "CURRENCY text not null, " +
                "ALPHABETIC_CODE text secondary key not null, " +
                "NUMERIC_CODE text secondary key not null, " +
                "MINOR_UNIT text not null );");
        try {
            db.beginTransaction();
            String tmpAttribute = "";
            String entity = "";
            String entityCurrency = "";
            String entityAlphabeticCode = "";
            String entityNumericCode = "";
            String entityMinorUnit = "";
            ContentValues values;
            values = new ContentValues();
            XmlPullParser parser = XmlLoader.openXml(R.xml.dl_iso_table_a1);
            while (parser.getEventType() != XmlPullParser.END_DOCUMENT) {
                if (parser.getEventType() == XmlPullParser.START_TAG) {
                    // The tag name stays set until the next start tag, so it decides which field
                    // the following text events fill.
                    tmpAttribute = parser.getName();
                    // a new entity starts: drop any incomplete record
                    if (tmpAttribute.equals("ENTITY")) {
                        entity = "";
                        entityCurrency = "";
                        entityAlphabeticCode = "";
                        entityNumericCode = "";
                        entityMinorUnit = "";
                    }
                }
                if ((parser.getEventType() == XmlPullParser.TEXT)) {
                    if (tmpAttribute.equals("ENTITY"))
                        entity = parser.getText();
                    if (tmpAttribute.equals("CURRENCY"))
                        entityCurrency = parser.getText();
                    if (tmpAttribute.equals("ALPHABETIC_CODE"))
                        entityAlphabeticCode = parser.getText();
                    if (tmpAttribute.equals("NUMERIC_CODE"))
                        entityNumericCode = parser.getText();
                    if (tmpAttribute.equals("MINOR_UNIT"))
                        entityMinorUnit = parser.getText();
                }

                // Fields may arrive in any order; the row is written in the iteration that fills
                // the last empty one, e.g. after ENTITY, CURRENCY, ALPHABETIC_CODE and
                // NUMERIC_CODE, the text of MINOR_UNIT triggers the insert.
                if (entityMinorUnit.length() != 0 && entityNumericCode.length() != 0 &&
                        entity.length() != 0 && entityCurrency.length() != 0 &&
                        entityAlphabeticCode.length() != 0) {
                    values.put("ENTITY", entity);
                    values.put("CURRENCY", entityCurrency);
                    values.put("ALPHABETIC_CODE", entityAlphabeticCode);
                    values.put("NUMERIC_CODE", entityNumericCode);
                    values.put("MINOR_UNIT", entityMinorUnit);
                    db.insert("iso_table", null, values);
                    // Clearing the fields lets the completeness check start over for the next
                    // entity.
                    entity = "";
                    entityCurrency = "";
                    entityAlphabeticCode = "";
                    entityNumericCode = "";
                    entityMinorUnit = "";
                    values.clear();
                }
                parser.next();
            }
            // Reached only if no exception was thrown; otherwise endTransaction in the finally
            // block rolls back every row inserted so far.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            Log.e(AppConstants.logTag, "Error populating the table: iso_table.");
            Log.e(AppConstants.logTag, "Exception " + e.toString());
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    public static void upgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Dropping first keeps the create statement in populate from failing on an existing table.
        db.execSQL("DROP TABLE IF EXISTS iso_table");
        populate(db);
    }

}
