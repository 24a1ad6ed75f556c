package com.dorlaza.currency_exchange_rates_free;

import android.view.View;

/**
 * Refresh reloads rates for currentDate, not for selectedDate.
 */
class CbrRefreshClickListener implements View.OnClickListener {
    final ListMainCbr list;

    CbrRefreshClickListener(ListMainCbr param) {
        this.list = param;
    }

    @Override
    public void onClick(View v) {
        list.loadRatesForDate(list.currentDate);
    }
}
