package com.dorlaza.currency_exchange_rates_free;

import android.view.View;
import android.widget.TextView;

/**
 * A click on the query date opens the date picker.
 */
class CbrDateClickListener implements View.OnClickListener {
    final ListMainCbr list;

    CbrDateClickListener(ListMainCbr param) {
        this.list = param;
    }

    @Override
    public void onClick(View v) {
        list.onDateClick((TextView) v);
    }
}
