/*
 * Shows the rate chart for one currency: onCreate builds a RateChartView from the intent's numeric
 * code and character code extras and adds it to the graph layout's frame.
 */
package com.dorlaza.currency_exchange_rates_free;

import android.os.Bundle;
import android.widget.FrameLayout;

public class ActivityGraph extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.graph_st);
        initDrawer();

        RateChartView chartView = new RateChartView(this, getIntent().getStringExtra(AppConstants.argumentNumCode), getIntent().getStringExtra(AppConstants.argumentCharCode));
        ((FrameLayout) findViewById(R.id.uiGraphLayout)).addView(chartView);
    }
}
