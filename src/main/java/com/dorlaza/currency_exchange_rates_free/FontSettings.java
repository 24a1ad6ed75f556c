/*
 * Groups a text size and typeface with the FontManager passed in at construction.
 */
package com.dorlaza.currency_exchange_rates_free;

import android.graphics.Typeface;

class FontSettings {
    final FontManager source;
    int textSize;
    Typeface typeface;

    FontSettings(FontManager source) {
        this.source = source;
    }
}
