/*
 * Holds application-wide string values, each read once from string resources through a shared
 * StringResources resolver when the class is first initialized. Other classes use them as the log
 * tag, as shared-preference file names and keys, and as intent extra keys, among other roles. The
 * values stay fixed for the rest of the process.
 */
package com.dorlaza.currency_exchange_rates_free;

public final class AppConstants {
    /**
     * Used only by the initializers in this class to fill the fields below.
     */
    private static StringResources stringResolver;

    static {
        // Java runs static initializers in source order, so this block must stay above the field
        // declarations. If it were moved below them, the first getString call would run on a null
        // resolver and class initialization would fail with an error on first access.
        stringResolver = StringResources.getInstance();
    }

    /**
     * These fields are not compile-time constants: each is computed at class load, so none can
     * serve as a switch case label and none is inlined into other classes. A later change in
     * resources, such as a locale switch, is not picked up once the class has loaded.
     */
    public static final String logTag = stringResolver.getString(R.string.LOG_TAG);
    public static final String databaseName = stringResolver.getString(R.string.DATABASE_NAME);
    public static final String lastUsedDate = stringResolver.getString(R.string.LAST_USED_DATE);
    public static final String lastUsedDateLong = stringResolver.getString(R.string.LAST_USED_DATE_LONG);
    public static final String argumentTitleMessage = stringResolver.getString(R.string.ARGUMENT_TITLE_MESSAGE);
    public static final String argumentTextMessage = stringResolver.getString(R.string.ARGUMENT_TEXT_MESSAGE);
    /**
     * The country list fragment reads the numeric currency code from the launching intent under
     * this key.
     */
    public static final String argumentNumCode = stringResolver.getString(R.string.ARGUMENT_NUM_CODE);
    public static final String argumentCharCode = stringResolver.getString(R.string.ARGUMENT_CHAR_CODE);
    public static final String argumentFullNameCurrency = stringResolver.getString(R.string.ARGUMENT_FULL_NAME_CURRENCY);
    public static final String argumentCbrCurrencyId = stringResolver.getString(R.string.ARGUMENT_CBR_CURRENCY_ID);
    public static final String ampersand = stringResolver.getString(R.string.AMPERSEND);
    public static final String prev = stringResolver.getString(R.string.PREV);
    public static final String next = stringResolver.getString(R.string.NEXT);
    public static final String prevOrder = stringResolver.getString(R.string.PREV_ORDER);
    public static final String nextOrder = stringResolver.getString(R.string.NEXT_ORDER);
    public static final String currentOrder = stringResolver.getString(R.string.CURRENT_ORDER);
    public static final String current = stringResolver.getString(R.string.CURRENT);
    public static final String numCodeCurr = stringResolver.getString(R.string.NUM_CODE_CURR);
    public static final String nameIsoCurr = stringResolver.getString(R.string.NAME_ISO_CURR);
    public static final String nominalCurr = stringResolver.getString(R.string.NOMINAL_CURR);
    public static final String valueCurr = stringResolver.getString(R.string.VALUE_CURR);
    public static final String valuteIdCurr = stringResolver.getString(R.string.VALUTE_ID_CURR);
    public static final String charCodePrev = stringResolver.getString(R.string.CHAR_CODE_PREV);
    public static final String charCodeCurr = stringResolver.getString(R.string.CHAR_CODE_CURR);
    public static final String charCodeNext = stringResolver.getString(R.string.CHAR_CODE_NEXT);
    public static final String rbaRssAttribDate = stringResolver.getString(R.string.RBA_RSS_ATTRIB_DATE);
    public static final String rbaRssAttribDateCb = stringResolver.getString(R.string.RBA_RSS_ATTRIB_DATE_CB);
    public static final String rbaRssAttribValue = stringResolver.getString(R.string.RBA_RSS_ATTRIB_VALUE);
    public static final String rbaRssAttribValueCb = stringResolver.getString(R.string.RBA_RSS_ATTRIB_VALUE_CB);
    public static final String rbaRssAttribCharCode = stringResolver.getString(R.string.RBA_RSS_ATTRIB_CHAR_CODE);
    public static final String rbaRssAttribCharCodeCb = stringResolver.getString(R.string.RBA_RSS_ATTRIB_CHAR_CODE_CB);
    public static final String ecbNode = stringResolver.getString(R.string.ECB_NODE);
    public static final String ecbAttribDate = stringResolver.getString(R.string.ECB_ATTRIB_DATE);
    public static final String ecbAttribCharCode = stringResolver.getString(R.string.ECB_ATTRIB_CHAR_CODE);
    public static final String ecbAttribValue = stringResolver.getString(R.string.ECB_ATTRIB_VALUE);
    public static final String bocAttribDate = stringResolver.getString(R.string.BOC_ATTRIB_DATE);
    public static final String bocAttribValue = stringResolver.getString(R.string.BOC_ATTRIB_VALUE);
    public static final String bocAttribCharCode = stringResolver.getString(R.string.BOC_ATTRIB_CHAR_CODE);
    public static final String bocAttribDateDc = stringResolver.getString(R.string.BOC_ATTRIB_DATE_DC);
    public static final String bocAttribValueCb = stringResolver.getString(R.string.BOC_ATTRIB_VALUE_CB);
    public static final String bocAttribCharCodeCb = stringResolver.getString(R.string.BOC_ATTRIB_CHAR_CODE_CB);
    public static final String bocDynAttribDate = stringResolver.getString(R.string.BOC_DYN_ATTRIB_DATE);
    public static final String bocDynAttribValue = stringResolver.getString(R.string.BOC_DYN_ATTRIB_VALUE);
    public static final String bocDynTextValue = stringResolver.getString(R.string.BOC_DYN_TEXT_VALUE);
    public static final String listMainBocTag = stringResolver.getString(R.string.LIST_MAIN_BOC_TAG);
    public static final String listMainCbrTag = stringResolver.getString(R.string.LIST_MAIN_CBR_TAG);
    public static final String listMainEcbTag = stringResolver.getString(R.string.LIST_MAIN_ECB_TAG);
    public static final String listMainRbaTag = stringResolver.getString(R.string.LIST_MAIN_RBA_TAG);
    /**
     * prefsName is the shared-preferences file name, and prefsSource is the int key under which
     * RadioChoiceAdapter stores the selected list position, read with a default of 0.
     */
    public static final String prefsName = stringResolver.getString(R.string.PREFS_NAME);
    public static final String prefsSource = stringResolver.getString(R.string.PREFS_SOURCE);
    public static final String prefsScreen = stringResolver.getString(R.string.PREFS_SCREEN);
}
