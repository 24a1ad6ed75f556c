/*
 * Creates cbrf_dyn_table empty; each row holds a date, a nominal, a value and a difference as
 * text, keyed by the numeric currency code rather than the letter code that the BOC and ECB
 * dynamics tables use.
 */
package com.dorlaza.db_currency_free;

import android.database.sqlite.SQLiteDatabase;

/**
 * CBRF dynamics table builder.
 */
public final class CbrfDynTable {

    public static void create(final SQLiteDatabase db) {
        db.execSQL("create table cbrf_dyn_table("
                + "_id integer primary key autoincrement, "
                + "DATE_CUR integer secondary key not null, "
                + "NOMINAL text not null, "
                + "VALUE text not null, "
                + "DIFF_VALUE text not null, "
                + "NUM_CODE text secondary key not null "
                + ");");
    }

    public static void upgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
        // The version numbers are unused; any upgrade discards all stored rows.
        db.execSQL("DROP TABLE IF EXISTS cbrf_dyn_table");
        create(db);
    }
}
