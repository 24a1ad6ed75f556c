/*
 * Lazy holder: the JVM builds instance, thread-safely, the first time getInstance reads it.
 */
package com.dorlaza.currency_exchange_rates_free;

class FontManagerHolder {
    /**
     * One FontManager, created when this class loads and shared by every caller.
     */
    static final FontManager instance = new FontManager();
}
