/*
 * Forwards any click to the owning ListMainCbr's onDateClick, casting the clicked view to
 * TextView, so it must be attached to a TextView.
 */
package com.dorlaza.currency_exchange_rates_free;

import android.view.View;
import android.widget.TextView;

/**
 * A click on the query date opens the date picker.
 */
class CbrDateClickListener implements View.OnClickListener {
    final ListMainCbr list;

    CbrDateClickListener(ListMainCbr list) {
        this.list = list;
    }

    @Override
    public void onClick(View v) {
        list.onDateClick((TextView) v);
    }
}
