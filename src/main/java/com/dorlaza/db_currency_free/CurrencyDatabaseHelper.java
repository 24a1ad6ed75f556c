/*
 * Opens the currency database under a fixed name at version 1 and, through SQLiteOpenHelper,
 * builds every table on first open and rebuilds them on a version change. onCreate calls each
 * builder in turn: source rate tables, then sort tables, then empty dynamics tables. onUpgrade
 * calls the matching upgrade methods in the same order; those of the Boc, Cbr, Cbrf and Ecb
 * builders drop and recreate their tables, so stored data is replaced by bundled data.
 */
package com.dorlaza.db_currency_free;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.dorlaza.currency_exchange_rates_free.AppConstants;
import com.dorlaza.currency_exchange_rates_free.StringResources;

/**
 * Creates and upgrades the tables of the currency database.
 */
public final class CurrencyDatabaseHelper extends SQLiteOpenHelper {

    /**
     * String cache, loaded from the context before any table is built.
     */
    private StringResources stringResources = StringResources.getInstance();
    /**
     * Passed to CbrfTable and the sort table builders, which read resources through it.
     */
    private final Context context;

    public CurrencyDatabaseHelper(final Context context) {
        // onUpgrade runs only when a stored database has a lower version than the number given
        // here.
        super(context, "com_dorlaza_currency_values_db_new", null, 1);
        // The string cache gets the context before any table is built.
        stringResources.setContext(context);
        this.context = context;
    }

    /**
     * SQLiteOpenHelper runs onCreate inside its own transaction, so the transactions begun by the
     * builders nest within it.
     */
    @Override
    public void onCreate(final SQLiteDatabase db) {
        //Create tables
        CbrfTable.create(db, context);
        BocTable.create(db);
        EcbTable.create(db);
        RbaRssTableCreator.populate(db);
        IsoTableCreator.populate(db);

        //create sort tables
        BocSortTable.create(db, context);
        CbrSortTable.create(db, context);
        EcbSortTable.create(db, context);
        RbaSortTableCreator.populate(db, context);

        //create dyn_tables (exchange in time)
        BocDynTable.create(db);
        CbrfDynTable.create(db);
        EcbDynTable.create(db);
    }

    @Override
    public void onUpgrade(final SQLiteDatabase db,
                          final int oldVersion,
                          final int newVersion) {
        // The versions are only logged here; the Boc, Cbr, Cbrf and Ecb builders ignore them and
        // rebuild unconditionally.
        Log.w(AppConstants.logTag, "Upgrading database from version "
                + oldVersion + " to "
                + newVersion);
        CbrfTable.upgrade(db, oldVersion, newVersion, context);
        BocTable.upgrade(db, oldVersion, newVersion);
        EcbTable.upgrade(db, oldVersion, newVersion);
        RbaRssTableCreator.upgrade(db, oldVersion, newVersion);
        IsoTableCreator.upgrade(db, oldVersion, newVersion);
        BocSortTable.upgrade(db, oldVersion, newVersion, context);
        CbrSortTable.upgrade(db, oldVersion, newVersion, context);
        EcbSortTable.upgrade(db, oldVersion, newVersion, context);
        RbaSortTableCreator.upgrade(db, oldVersion, newVersion, context);

        //dyn tables (exchange in time)
        BocDynTable.upgrade(db, oldVersion, newVersion);
        CbrfDynTable.upgrade(db, oldVersion, newVersion);
        EcbDynTable.upgrade(db, oldVersion, newVersion);
    }
}
