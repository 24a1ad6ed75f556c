/*
 * Declares an empty final class with no fields or methods.
 */
package com.dorlaza.currency_exchange_rates_free;

public final class RatesPlaceholder {
}
