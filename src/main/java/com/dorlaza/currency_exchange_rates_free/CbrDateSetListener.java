/*
 * Turns the picked date into the query date and refreshes the list, reacting only to odd-numbered
 * callbacks.
 */
package com.dorlaza.currency_exchange_rates_free;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class CbrDateSetListener implements DatePickerDialog.OnDateSetListener {
    final ListMainCbr list;
    int clickCount;

    CbrDateSetListener(ListMainCbr list) {
        this.list = list;
        this.clickCount = 0;
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
        // With clickCount & 1, the 1st, 3rd, 5th … calls update the date, and the 2nd, 4th … do
        // nothing.
        clickCount++;

        // Обрабатывается только каждый второй вызов
        if ((clickCount & 1) != 0) {
            list.setQueryDate(String.valueOf(DateTimeHelper.parseDate(DateFormatter.formatDate(dayOfMonth, month, year))));
            list.handleRefresh(null);
        }
    }
}
