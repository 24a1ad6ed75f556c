/*
 * Creates rba_sort_table and fills it from the RbaCharCodeSortOrder string array, one row per
 * character code with its array index as SORT_NUMBER, so the first code gets 0 and the third gets
 * 2. upgrade drops the table and calls populate to rebuild it.
 */
package com.dorlaza.db_currency_free;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.dorlaza.currency_exchange_rates_free.AppConstants;
import com.dorlaza.currency_exchange_rates_free.R;

public final class RbaSortTableCreator {

    public static void upgrade(SQLiteDatabase db, int oldVersion, int newVersion, Context context) {
        db.execSQL("DROP TABLE IF EXISTS rba_sort_table");
        populate(db, context);
    }

    public static void populate(SQLiteDatabase db, Context context) {
        db.execSQL("create table rba_sort_table" +
                "(_id integer primary key autoincrement, " +
                "SORT_NUMBER integer secondary key not null, " +
                "CHAR_CODE text secondary key not null );");
        try {
            String[] charCodeSortOrder = context.getResources().
                    getStringArray(R.array.RbaCharCodeSortOrder);
            ContentValues values;
            values = new ContentValues();
            db.beginTransaction();
            // One ContentValues is reused; each put replaces both keys, so no clear is needed
            // between inserts.
            for (int i = 0; i < charCodeSortOrder.length; i++) {
                values.put("SORT_NUMBER", i);
                values.put("CHAR_CODE", charCodeSortOrder[i]);
                db.insert("rba_sort_table", null, values);
            }
            // All inserts commit together; an exception skips this and the endTransaction in the
            // catch block rolls them back.
            db.setTransactionSuccessful();
            db.endTransaction();
        } catch (Exception e) {
            Log.e(AppConstants.logTag, "Error populating the table: rba_sort_table.");
            Log.e(AppConstants.logTag, "Exception " + e.toString());
            e.printStackTrace();
            db.endTransaction();
        }
    }
}
