package com.dorlaza.currency_exchange_rates_free;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;

import com.dorlaza.db_currency_free.DatabaseContentProvider;

public class list_of_country extends android.support.v4.app.ListFragment {
    Cursor cursor;
    android.support.v4.widget.SimpleCursorAdapter adapter;
    String isoLanguage;
    String numericCode;

    /**
     * Returns only the rows whose NUMERIC_CODE equals numericCode, ordered by CURRENCY, so
     * numericCode must be set first.
     */
    private Cursor loadCurrencies(){
        // Columns of the countries using the currency
        final String[] countryProjection = new String[] {
                "_id",
                "ENTITY",
                "CURRENCY",
                "NUMERIC_CODE"
        };

        // Query all countries with the requested numeric currency code
        Cursor cursor = getActivity().getContentResolver()
                .query(DatabaseContentProvider.ISO_ROWS_URI, countryProjection,
                        "NUMERIC_CODE = ?", new String[]{numericCode},
                        "CURRENCY");
        return cursor;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Intent intent;

        intent = getActivity().getIntent();
        // The extra name must match the one senders use, AppConstants.argumentNumCode.
        String numcode = intent.getStringExtra(AppConstants.argumentNumCode);

        numericCode = numcode;

        // Runs after numericCode is assigned, because the query uses it as its only selection
        // argument.
        cursor = loadCurrencies();

        String[] from = { "ENTITY" };
        int [] to = { R.id.uiCountry};

        // Flag 2: register a content observer on the cursor
        adapter = new android.support.v4.widget.SimpleCursorAdapter(getActivity(),
                R.layout.item_list_of_country,
                cursor,
                from,
                to,
                2);

        setListAdapter(adapter);

        CountryNameBinder bnd = new CountryNameBinder(this);
        adapter.setViewBinder(bnd);

        //Layout animation
        getListView().

        setLayoutAnimation(LayoutAnimations.createLayoutAnimation());

        isoLanguage = getResources().getConfiguration().locale.getISO3Language();

    }

    @Override
    public void onDestroyView() {
        // Release resources
        if(!cursor.isClosed()) cursor.close();
        super.onDestroyView();
    }
}
