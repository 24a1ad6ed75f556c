/*
 * Screen headed by a currency's full name: onCreate sets up the drawer and puts the full-name
 * extra from its intent into the header view.
 */
package com.dorlaza.currency_exchange_rates_free;

import android.os.Bundle;
import android.widget.TextView;

public class ActivityListOfCountry extends BaseActivity {
    TextView headerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_of_country_st);
        initDrawer();
        headerView = (TextView) findViewById(R.id.utTextViewHeaderListOfCountryAlpha);
        // A missing extra gives null, which setText shows as empty text.
        headerView.setText(getIntent().getStringExtra(AppConstants.argumentFullNameCurrency));
    }
}
