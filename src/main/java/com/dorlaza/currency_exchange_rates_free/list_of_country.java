package com.dorlaza.currency_exchange_rates_free;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;

import com.dorlaza.db_currency_free.DatabaseContentProvider;

public class list_of_country extends android.support.v4.app.am {
    Cursor cursor;
    android.support.v4.widget.y adapter;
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
        Cursor cursor = h().getContentResolver()
                .query(DatabaseContentProvider.ISO_RECORDS_URI, countryProjection,
                        "NUMERIC_CODE = ?", new String[]{numericCode},
                        "CURRENCY");
        return cursor;
    }

    @Override
    public void d(Bundle savedInstanceState) {
        super.d(savedInstanceState);

        Intent intent;

        intent = h().getIntent();
        // The extra name must match the one senders use, AppConstants.argumentNumCode.
        String numcode = intent.getStringExtra(AppConstants.argumentNumCode);

        numericCode = numcode;

        // Runs after numericCode is assigned, because the query uses it as its only selection
        // argument.
        cursor = loadCurrencies();

        String[] from = { "ENTITY" };
        int [] to = { R.id.uiCountry};

        // Flag 2: register a content observer on the cursor
        adapter = new android.support.v4.widget.y(h(),
                R.layout.item_list_of_country,
                cursor,
                from,
                to,
                2);

        a(adapter);

        CountryNameBinder bnd = new CountryNameBinder(this);
        adapter.a(bnd);

        //Layout animation
        a().

        setLayoutAnimation(LayoutAnimations.createLayoutAnimation());

        isoLanguage = i().getConfiguration().locale.getISO3Language();

    }

    @Override
    public void o() {
        // Release resources
        if(!cursor.isClosed()) cursor.close();
        super.o();
    }
}
