package com.dorlaza.currency_exchange_rates_free;

import android.view.View;

/**
 * Refresh button for the BOC list; it delegates to loadData.
 */
class BocRefreshClickListener implements View.OnClickListener {
    final ListMainBoc list;

    BocRefreshClickListener(ListMainBoc list) {
        this.list = list;
    }

    @Override
    public void onClick(View view) {
        list.loadData();
    }
}
