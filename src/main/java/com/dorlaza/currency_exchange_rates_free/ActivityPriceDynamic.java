/*
 * History screen for one currency, headed by the full name from its intent. For the source stored
 * as 2, onCreate hides the start and end date labels and values. onClickMakeGraph passes the
 * numeric code, full name and character code it received on to ActivityGraph, and back interrupts
 * the ThreadManager thread before the normal handling.
 */
package com.dorlaza.currency_exchange_rates_free;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

public class ActivityPriceDynamic extends BaseActivity {
    TextView headerView;
    TextView startDateLabel;
    TextView endDateLabel;
    TextView startDateView;
    TextView endDateView;
    private int sourceType;

    @Override
    public void onBackPressed() {
        // Stops the thread held by ThreadManager before the usual back handling closes this
        // screen.
        ThreadManager.interruptThread();
        super.onBackPressed();
    }

    public void onClickMakeGraph(View v) {
        Intent intent = new Intent(this, ActivityGraph.class);
        // Extras are copied from this activity's own intent; a missing one goes on as null, as the
        // character code does when the CBR source, which sends none, opened this screen.
        intent.putExtra(AppConstants.argumentNumCode, getIntent().getStringExtra(AppConstants.argumentNumCode));
        intent.putExtra(AppConstants.argumentFullNameCurrency, getIntent().getStringExtra(AppConstants.argumentFullNameCurrency));
        intent.putExtra(AppConstants.argumentCharCode, getIntent().getStringExtra(AppConstants.argumentCharCode));
        startActivityForResult(intent, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.price_dynamics_st);
        initDrawer();
        headerView = (TextView) findViewById(R.id.utTextViewHeaderListDynamicsAlpha);
        headerView.setText(getIntent().getStringExtra(AppConstants.argumentFullNameCurrency));

        SharedPreferences prefs = getSharedPreferences(stringResources.getString(R.string.PREFS_NAME), MODE_PRIVATE);
        // Read from the file named by PREFS_NAME with key PREFS_SOURCE, defaulting to 0, the same
        // lookup ActivityMain uses to pick the source.
        sourceType = prefs.getInt(stringResources.getString(R.string.PREFS_SOURCE), 0);
        if (sourceType == 2) {
            // ECB don't use period
            startDateLabel = (TextView) findViewById(R.id.utTextViewStartDate);
            endDateLabel = (TextView) findViewById(R.id.utTextViewEndDate);
            startDateView = (TextView) findViewById(R.id.uiStartDate);
            endDateView = (TextView) findViewById(R.id.uiEndDate);
            // The four views are looked up only in this branch, so for other sources these fields
            // stay null.
            startDateLabel.setVisibility(TextView.GONE);
            endDateLabel.setVisibility(TextView.GONE);
            startDateView.setVisibility(TextView.GONE);
            endDateView.setVisibility(TextView.GONE);
        }
    }

}
