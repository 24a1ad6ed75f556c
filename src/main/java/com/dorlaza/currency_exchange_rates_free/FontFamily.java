/*
 * Plain holder with no logic; source points back to the FontManager that created the family.
 */
package com.dorlaza.currency_exchange_rates_free;

import java.util.List;

/**
 * One font family of FontManager: entries holds its FontSettings in file order. Both lists start
 * null.
 */
class FontFamily {

    final FontManager source;
    List entries;
    List history;

    FontFamily(FontManager source) {
        this.source = source;
    }
}
