package com.dorlaza.currency_exchange_rates_free;

import java.util.List;

/**
 * Holds two lists next to the FontManager it was built with; both lists start null.
 */
class RateLists {

    final FontManager source;
    List entries;
    List history;

    RateLists(FontManager source) {
        this.source = source;
    }
}
