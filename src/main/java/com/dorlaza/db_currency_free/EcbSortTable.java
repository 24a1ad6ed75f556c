/*
 * Fills ecb_sort_table with one row per entry of the EcbCharCodeSortOrder string-array resource,
 * where SORT_NUMBER is the entry's array position. upgrade drops the table and calls create, so
 * existing rows are always replaced by what the resource now holds.
 */
package com.dorlaza.db_currency_free;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.dorlaza.currency_exchange_rates_free.AppConstants;
import com.dorlaza.currency_exchange_rates_free.R;

/**
 * ECB sort table builder.
 */
public final class EcbSortTable {

    public static void upgrade(final SQLiteDatabase db,
                               final int oldVersion,
                               final int newVersion,
                               final Context context) {
        db.execSQL("DROP TABLE IF EXISTS ecb_sort_table");
        create(db, context);
    }

    public static void create(final SQLiteDatabase db, final Context context) {
        db.execSQL("create table ecb_sort_table("
                + "_id integer primary key autoincrement, "
                + "SORT_NUMBER integer secondary key not null, "
                + "CHAR_CODE text secondary key not null "
                + ");");
        try {
            final String[] resultStrings =
                    context.getResources().getStringArray(R.array.EcbCharCodeSortOrder);
            // Reusing one ContentValues is sound because each pass sets both keys again before the
            // insert.
            final ContentValues contentValues = new ContentValues();
            // Inserts are grouped in a single transaction; a failure before
            // setTransactionSuccessful reaches the catch, which ends it unmarked so no partial
            // order is kept.
            db.beginTransaction();
            for (int i = 0; i < resultStrings.length; i++) {
                // Example: an array starting with two codes stores them with SORT_NUMBER 0 and 1.
                contentValues.put("SORT_NUMBER", i);
                contentValues.put("CHAR_CODE", resultStrings[i]);
                db.insert("ecb_sort_table", null, contentValues);
            }
            db.setTransactionSuccessful();
            db.endTransaction();
        } catch (Exception e) {
            Log.e(AppConstants.logTag,
                    "Error populating the table: ecb_sort_table.");
            Log.e(AppConstants.logTag, "Exception " + e.toString());
            e.printStackTrace();
            db.endTransaction();
        }
    }
}
