/*
 * Creates boc_dyn_table empty, with a date, a text value and a text difference per currency code;
 * nothing here fills it.
 */
package com.dorlaza.db_currency_free;

import android.database.sqlite.SQLiteDatabase;

/**
 * BOC dynamics table builder.
 */
public final class BocDynTable {

    public static void create(final SQLiteDatabase db) {
        db.execSQL("create table boc_dyn_table("
                + "_id integer primary key autoincrement, "
                + "DATE_CUR integer secondary key not null, "
                + "VALUE text not null, "
                + "DIFF_VALUE text not null, "
                + "CHAR_CODE text secondary key not null "
                + ");");
    }

    public static void upgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
        // Both version numbers are ignored: any upgrade deletes the stored rows and leaves a new
        // empty table.
        db.execSQL("DROP TABLE IF EXISTS boc_dyn_table");
        create(db);
    }
}
