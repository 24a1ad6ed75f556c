/*
 * Caches the four child views of one choice row, stored as the row's tag so that a reused row
 * skips the lookups.
 */
package com.dorlaza.currency_exchange_rates_free;

import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

class ChoiceViewHolder {
    TextView nameView;
    TextView currencyView;
    RadioButton radioButton;
    ImageView imageView;
}
