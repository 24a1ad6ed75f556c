/*
 * Holds one source-list row as four strings, set once by the constructor and only read afterwards;
 * getImage and getNumCode return the same numCode.
 */
package com.dorlaza.currency_exchange_rates_free;

/**
 * One source in the source lists: the bank's name, the caption shown under it, and the numeric
 * and char code of its base currency. The numeric code is also the flag key.
 */
public final class CurrencyItem {
    private String bankName;
    private String currency;
    private String numCode;
    private String baseCode;

    /**
     * The strings are stored as given, with no check for null or empty values.
     */
    public CurrencyItem(String bankName, String currency, String numCode, String baseCode) {
        this.bankName = bankName;
        this.currency = currency;
        this.numCode = numCode;
        this.baseCode = baseCode;
    }

    public String getBankName() {
        return bankName;
    }

    public String getCurrency() {
        return currency;
    }

    /** Key of the flag in ImageCache */
    public String getImage() {
        return numCode;
    }

    public String getNumCode() {
        return numCode;
    }

    public String getBaseCode() {
        return baseCode;
    }
}
