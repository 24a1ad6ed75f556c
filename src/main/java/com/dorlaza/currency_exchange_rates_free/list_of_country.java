/*
 * Lists the countries whose currency has the numeric code passed in the launching activity's
 * intent. onActivityCreated reads that code, queries the content provider for matching rows sorted
 * by currency, and binds each row's ENTITY value into a row view through a SimpleCursorAdapter
 * with a CountryNameBinder. onDestroyView closes the cursor.
 */
package com.dorlaza.currency_exchange_rates_free;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.widget.CursorAdapter;

import com.dorlaza.db_currency_free.DatabaseContentProvider;

public class list_of_country extends android.support.v4.app.ListFragment {
    Cursor cursor;
    android.support.v4.widget.SimpleCursorAdapter adapter;
    String isoLanguage;
    String numericCode;

    private Cursor loadCurrencies(){
        // Columns of the countries using the currency
        final String[] countryProjection = new String[] {
                "_id",
                "ENTITY",
                "CURRENCY",
                "NUMERIC_CODE"
        };

        // Query all countries with the requested numeric currency code
        return getActivity().getContentResolver()
                .query(DatabaseContentProvider.ISO_ROWS_URI, countryProjection,
                        "NUMERIC_CODE = ?", new String[]{numericCode},
                        "CURRENCY");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // This must be read before loadCurrencies runs, because the query uses it as its only
        // selection argument.
        numericCode = getActivity().getIntent().getStringExtra(AppConstants.argumentNumCode);

        cursor = loadCurrencies();

        // from and to pair by index, so the ENTITY column fills the uiCountry view of each row.
        String[] from = { "ENTITY" };
        int [] to = { R.id.uiCountry};

        // FLAG_REGISTER_CONTENT_OBSERVER makes the adapter listen for changes to the cursor's
        // data.
        adapter = new android.support.v4.widget.SimpleCursorAdapter(getActivity(),
                R.layout.item_list_of_country,
                cursor,
                from,
                to,
                CursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER);

        setListAdapter(adapter);

        adapter.setViewBinder(new CountryNameBinder(this));

        //Layout animation
        getListView().

        setLayoutAnimation(LayoutAnimations.createLayoutAnimation());

        isoLanguage = getResources().getConfiguration().locale.getISO3Language();

    }

    /**
     * Closes the cursor opened in onActivityCreated, skipping it if it is already closed, before
     * the superclass tears down the view.
     */
    @Override
    public void onDestroyView() {
        // Release resources
        if(!cursor.isClosed()) cursor.close();
        super.onDestroyView();
    }
}
