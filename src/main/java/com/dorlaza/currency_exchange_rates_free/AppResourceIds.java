/*
 * Mirrors, as public static int fields, the string resource ids that the app reads through the
 * StringResources cache. StringResources.setLocale walks AppResourceIds.class.getFields() by
 * reflection, reads each field's value with getInt(null) and loads the text for that id from the
 * stored Context. Only the field's value matters; its name and its position in the class are not
 * used. A string id read through StringResources.getString but not mirrored here is never loaded,
 * and getString returns null for it. Code that calls getString on a Context directly does not
 * depend on this class.
 */
package com.dorlaza.currency_exchange_rates_free;

/**
 * Applies to the whole class; the fields carry no logic, only ids copied from R.string.
 */
@SuppressWarnings("all")
public final class AppResourceIds
{
  
  /**
   * The abc_ entries come from R.string of this package like the rest, and because they are listed
   * here they are loaded into the cache on every locale reload.
   */
  public static final int				abc_action_mode_done								= R.string.abc_action_mode_done;
  public static final int				abc_action_bar_home_description						= R.string.abc_action_bar_home_description;
  public static final int				abc_action_bar_up_description						= R.string.abc_action_bar_up_description;
  public static final int				abc_action_menu_overflow_description				= R.string.abc_action_menu_overflow_description;
  public static final int				abc_searchview_description_search					= R.string.abc_searchview_description_search;
  public static final int				abc_searchview_description_query					= R.string.abc_searchview_description_query;
  public static final int				abc_searchview_description_clear					= R.string.abc_searchview_description_clear;
  public static final int				abc_searchview_description_submit					= R.string.abc_searchview_description_submit;
  public static final int				abc_searchview_description_voice					= R.string.abc_searchview_description_voice;
  public static final int				abc_activitychooserview_choose_application			= R.string.abc_activitychooserview_choose_application;
  public static final int				abc_activity_chooser_view_see_all					= R.string.abc_activity_chooser_view_see_all;
  public static final int				abc_shareactionprovider_share_with_application		= R.string.abc_shareactionprovider_share_with_application;
  public static final int				abc_shareactionprovider_share_with					= R.string.abc_shareactionprovider_share_with;
  
  /**
   * Each constant holds only an integer id. StringResources.setLocale fetches the text again
   * whenever it is given a different Locale object, so editing a translation needs no change here.
   * Adding a new string that is read through the cache does need a new field here.
   */
  public static final int				DATABASE_NAME										= R.string.DATABASE_NAME;
  public static final int				LOG_TAG												= R.string.LOG_TAG;
  public static final int				LAST_USED_DATE										= R.string.LAST_USED_DATE;
  public static final int				LAST_USED_DATE_LONG									= R.string.LAST_USED_DATE_LONG;
  public static final int				ARGUMENT_TITLE_MESSAGE								= R.string.ARGUMENT_TITLE_MESSAGE;
  public static final int				ARGUMENT_TEXT_MESSAGE								= R.string.ARGUMENT_TEXT_MESSAGE;
  public static final int				ARGUMENT_NUM_CODE									= R.string.ARGUMENT_NUM_CODE;
  public static final int				ARGUMENT_FULL_NAME_CURRENCY							= R.string.ARGUMENT_FULL_NAME_CURRENCY;
  public static final int				ARGUMENT_CBR_CURRENCY_ID							= R.string.ARGUMENT_CBR_CURRENCY_ID;
  public static final int				ARGUMENT_CHAR_CODE									= R.string.ARGUMENT_CHAR_CODE;
  public static final int				AMPERSEND											= R.string.AMPERSEND;
  public static final int				PREV												= R.string.PREV;
  public static final int				NEXT												= R.string.NEXT;
  public static final int				PREV_ORDER											= R.string.PREV_ORDER;
  public static final int				NEXT_ORDER											= R.string.NEXT_ORDER;
  public static final int				CURRENT_ORDER										= R.string.CURRENT_ORDER;
  public static final int				CURRENT												= R.string.CURRENT;
  public static final int				NUM_CODE_CURR										= R.string.NUM_CODE_CURR;
  public static final int				NAME_ISO_CURR										= R.string.NAME_ISO_CURR;
  public static final int				NOMINAL_CURR										= R.string.NOMINAL_CURR;
  public static final int				VALUE_CURR											= R.string.VALUE_CURR;
  public static final int				VALUTE_ID_CURR										= R.string.VALUTE_ID_CURR;
  public static final int				CHAR_CODE_PREV										= R.string.CHAR_CODE_PREV;
  public static final int				CHAR_CODE_CURR										= R.string.CHAR_CODE_CURR;
  public static final int				CHAR_CODE_NEXT										= R.string.CHAR_CODE_NEXT;
  /**
   * Several entries come as a plain and a _CB (or _DC) variant, such as RBA_RSS_ATTRIB_DATE and
   * RBA_RSS_ATTRIB_DATE_CB. Each variant is its own field, so both ids are loaded and looked up
   * separately.
   */
  public static final int				RBA_RSS_ATTRIB_DATE									= R.string.RBA_RSS_ATTRIB_DATE;
  public static final int				RBA_RSS_ATTRIB_DATE_CB								= R.string.RBA_RSS_ATTRIB_DATE_CB;
  
  public static final int				RBA_RSS_ATTRIB_VALUE								= R.string.RBA_RSS_ATTRIB_VALUE;
  public static final int				RBA_RSS_ATTRIB_VALUE_CB								= R.string.RBA_RSS_ATTRIB_VALUE_CB;
  
  public static final int				RBA_RSS_ATTRIB_CHAR_CODE							= R.string.RBA_RSS_ATTRIB_CHAR_CODE;
  public static final int				RBA_RSS_ATTRIB_CHAR_CODE_CB							= R.string.RBA_RSS_ATTRIB_CHAR_CODE_CB;
  public static final int				ECB_NODE											= R.string.ECB_NODE;
  public static final int				ECB_ATTRIB_DATE										= R.string.ECB_ATTRIB_DATE;
  public static final int				ECB_ATTRIB_CHAR_CODE								= R.string.ECB_ATTRIB_CHAR_CODE;
  public static final int				ECB_ATTRIB_VALUE									= R.string.ECB_ATTRIB_VALUE;
  public static final int				BOC_ATTRIB_DATE										= R.string.BOC_ATTRIB_DATE;
  public static final int				BOC_ATTRIB_VALUE									= R.string.BOC_ATTRIB_VALUE;
  public static final int				BOC_ATTRIB_CHAR_CODE								= R.string.BOC_ATTRIB_CHAR_CODE;
  public static final int				BOC_ATTRIB_DATE_DC									= R.string.BOC_ATTRIB_DATE_DC;
  public static final int				BOC_ATTRIB_VALUE_CB									= R.string.BOC_ATTRIB_VALUE_CB;
  public static final int				BOC_ATTRIB_CHAR_CODE_CB								= R.string.BOC_ATTRIB_CHAR_CODE_CB;
  public static final int				BOC_DYN_ATTRIB_DATE									= R.string.BOC_DYN_ATTRIB_DATE;
  public static final int				BOC_DYN_ATTRIB_VALUE								= R.string.BOC_DYN_ATTRIB_VALUE;
  public static final int				BOC_DYN_TEXT_VALUE									= R.string.BOC_DYN_TEXT_VALUE;
  
  /**
   * There is one LIST_MAIN_ tag for each of the four source prefixes: BOC, CBR, ECB and RBA.
   */
  public static final int				LIST_MAIN_BOC_TAG									= R.string.LIST_MAIN_BOC_TAG;
  public static final int				LIST_MAIN_CBR_TAG									= R.string.LIST_MAIN_CBR_TAG;
  public static final int				LIST_MAIN_ECB_TAG									= R.string.LIST_MAIN_ECB_TAG;
  public static final int				LIST_MAIN_RBA_TAG									= R.string.LIST_MAIN_RBA_TAG;
  
  public static final int				view_history										= R.string.view_history;
  public static final int				list_country										= R.string.list_country;
  public static final int				convert_currency									= R.string.convert_currency;
  public static final int				public1												= R.string.public1;
  public static final int				public2												= R.string.public2;
  public static final int				public3												= R.string.public3;
  public static final int				public4												= R.string.public4;
  public static final int				move_up												= R.string.move_up;
  public static final int				move_down											= R.string.move_down;
  public static final int				app_name											= R.string.app_name;
  /**
   * ga_trackingId is loaded into the cache like any other entry, and being listed here is what
   * makes it readable through StringResources.getString.
   */
  public static final int				ga_trackingId										= R.string.ga_trackingId;
  /**
   * BaseActivity.onCreate reads menu_market, menu_choise_source, menu_about and menu_exit through
   * the cache to build the four drawer labels at positions 0 to 3. The order of the fields here
   * has no effect on that. Removing any of these four fields would leave a null label.
   */
  public static final int				menu_about											= R.string.menu_about;
  public static final int				menu_market											= R.string.menu_market;
  public static final int				menu_exit											= R.string.menu_exit;
  public static final int				menu_choise_source									= R.string.menu_choise_source;
  public static final int				uiMenuAboutTitle									= R.string.uiMenuAboutTitle;
  public static final int				uiMenuAboutText										= R.string.uiMenuAboutText;
  public static final int				uiMenuAboutMail										= R.string.uiMenuAboutMail;
  public static final int				uiAboutMailDesc										= R.string.uiAboutMailDesc;
  public static final int				EmailChoose											= R.string.EmailChoose;
  public static final int				EmailSubject										= R.string.EmailSubject;
  public static final int				EmailType											= R.string.EmailType;
  public static final int				uiTextButtonOK										= R.string.uiTextButtonOK;
  public static final int				uiTextNominal										= R.string.uiTextNominal;
  public static final int				uiTextCode											= R.string.uiTextCode;
  public static final int				uiTextExchangeRate									= R.string.uiTextExchangeRate;
  public static final int				uiTextExchangeRatesByDate							= R.string.uiTextExchangeRatesByDate;
  public static final int				uiButtonLoad										= R.string.uiButtonLoad;
  public static final int				uiButtonMakeGraph									= R.string.uiButtonMakeGraph;
  public static final int				uiTextViewQueryDate									= R.string.uiTextViewQueryDate;
  /**
   * EmptyContentDescription is also passed by id straight to the DrawerToggle constructor in
   * BaseActivity, and that use does not go through the cache.
   */
  public static final int				EmptyContentDescription								= R.string.EmptyContentDescription;
  public static final int				EmptyTextDate										= R.string.EmptyTextDate;
  public static final int				uiStringFailInternet								= R.string.uiStringFailInternet;
  public static final int				uiButtonSettings									= R.string.uiButtonSettings;
  public static final int				utTextViewHeaderListOfCountry1						= R.string.utTextViewHeaderListOfCountry1;
  public static final int				utTextViewHeaderListOfCountry2						= R.string.utTextViewHeaderListOfCountry2;
  public static final int				uiTextViewStartDate									= R.string.uiTextViewStartDate;
  public static final int				uiTextViewEndDate									= R.string.uiTextViewEndDate;
  public static final int				EmptyValueRate										= R.string.EmptyValueRate;
  public static final int				uiTextViewHeaderListDynamics1						= R.string.uiTextViewHeaderListDynamics1;
  public static final int				uiTextViewHeaderListDynamics2						= R.string.uiTextViewHeaderListDynamics2;
  public static final int				uiTextViewHeaderListDynamics3						= R.string.uiTextViewHeaderListDynamics3;
  public static final int				uiTitleQuestionsUpdateCash							= R.string.uiTitleQuestionsUpdateCash;
  public static final int				uiStringQuestionsUpdateCash							= R.string.uiStringQuestionsUpdateCash;
  public static final int				uiTextButtonNegative								= R.string.uiTextButtonNegative;
  public static final int				uiTextButtonPositive								= R.string.uiTextButtonPositive;
  
  public static final int				TextWait											= R.string.TextWait;
  public static final int				TextProcessing										= R.string.TextProcessing;
  public static final int				TextButtonClose										= R.string.TextButtonClose;
  /**
   * CountryNameBinder compares list_of_country.isoLanguage with the RussianLang text, ignoring
   * case. It reads that text from the Context, not from the cache.
   */
  public static final int				RussianLang											= R.string.RussianLang;
  /**
   * SourceTitles.getSourceTitle reads TitleApp through the cache and appends a space and the code
   * of the saved source to it.
   */
  public static final int				TitleApp											= R.string.TitleApp;
  
  /**
   * The CbrCodeWrong and CbrCode entries pair up by suffix (R01020, R01585, R01700 and R01710),
   * and RbaCodeXxxWrong pairs with RbaCodeXxx in the same way.
   */
  public static final int				CbrCodeWrongR01020									= R.string.CbrCodeWrongR01020;
  public static final int				CbrCodeWrongR01585									= R.string.CbrCodeWrongR01585;
  public static final int				CbrCodeWrongR01700									= R.string.CbrCodeWrongR01700;
  public static final int				CbrCodeWrongR01710									= R.string.CbrCodeWrongR01710;
  
  public static final int				CbrCodeR01020										= R.string.CbrCodeR01020;
  public static final int				CbrCodeR01585										= R.string.CbrCodeR01585;
  public static final int				CbrCodeR01700										= R.string.CbrCodeR01700;
  public static final int				CbrCodeR01710										= R.string.CbrCodeR01710;
  public static final int				RbaCodeXxxWrong										= R.string.RbaCodeXxxWrong;
  public static final int				RbaCodeXxx											= R.string.RbaCodeXxx;
  public static final int				RbaRatePart1										= R.string.RbaRatePart1;
  public static final int				EcbRatePart1										= R.string.EcbRatePart1;
  public static final int				BocRatePart1										= R.string.BocRatePart1;
  public static final int				space_symbol										= R.string.space_symbol;
  
  public static final int				LogHasProblemBilling								= R.string.LogHasProblemBilling;
  public static final int				LogHasNoProblemBillingSetup							= R.string.LogHasNoProblemBillingSetup;
  public static final int				TextViewConvertCurrencyTitle						= R.string.TextViewConvertCurrencyTitle;
  public static final int				TextViewLeft										= R.string.TextViewLeft;
  public static final int				TextViewRight										= R.string.TextViewRight;
  public static final int				TextViewUsedRate									= R.string.TextViewUsedRate;
  public static final int				TextViewUsdRateValue								= R.string.TextViewUsdRateValue;
  public static final int				DialogWarningNotSupportButtonOkText					= R.string.DialogWarningNotSupportButtonOkText;
  public static final int				DialogWarningNotSupportWarningTitleToLong			= R.string.DialogWarningNotSupportWarningTitleToLong;
  public static final int				DialogWarningNotSupportWarningTextToLong			= R.string.DialogWarningNotSupportWarningTextToLong;
  public static final int				DialogOfferRateTitle								= R.string.DialogOfferRateTitle;
  public static final int				DialogOfferRateContentText							= R.string.DialogOfferRateContentText;
  public static final int				DialogOfferRateContentText1							= R.string.DialogOfferRateContentText1;
  public static final int				DialogOfferRateContentText2							= R.string.DialogOfferRateContentText2;
  public static final int				DialogChoiseCourceTitle								= R.string.DialogChoiseCourceTitle;
  
  public static final int				url_in_main_list									= R.string.url_in_main_list;
  public static final int				url_in_ecb_daily_list								= R.string.url_in_ecb_daily_list;
  public static final int				url_in_boc_daily_noon_list							= R.string.url_in_boc_daily_noon_list;
  public static final int				url_in_rba_rss_list									= R.string.url_in_rba_rss_list;
  public static final int				url_in_price_dynamic								= R.string.url_in_price_dynamic;
  public static final int				url_in_price_dynamic1								= R.string.url_in_price_dynamic1;
  public static final int				url_in_price_dynamic2								= R.string.url_in_price_dynamic2;
  public static final int				url_in_price_dynamic3								= R.string.url_in_price_dynamic3;
  
  /**
   * PREFS_NAME names the SharedPreferences file, and PREFS_SOURCE and EntryProgramCounter name
   * keys in it. BaseActivity and SourceTitles read all three through the cache, so dropping these
   * fields would hand those lookups null.
   */
  public static final int				PREFS_NAME											= R.string.PREFS_NAME;
  public static final int				PREFS_SOURCE										= R.string.PREFS_SOURCE;
  public static final int				PREFS_SCREEN										= R.string.PREFS_SCREEN;
  public static final int				EntryProgramCounter									= R.string.EntryProgramCounter;
  public static final int				NotDisturb											= R.string.NotDisturb;
  public static final int				url_for_rate										= R.string.url_for_rate;
  /**
   * BaseActivity reads market_place_url through the cache for drawer position 0 and opens it with
   * openUrl as an ACTION_VIEW intent.
   */
  public static final int				market_place_url									= R.string.market_place_url;
  /**
   * name_for_flag_part2 is declared before name_for_flag_part1, which has no effect because the
   * cache is keyed by id.
   */
  public static final int				name_for_flag_part2									= R.string.name_for_flag_part2;
  public static final int				name_for_flag_part1									= R.string.name_for_flag_part1;
  
  public static final int				name_for_arrow_down									= R.string.name_for_arrow_down;
  public static final int				name_for_arrow_up									= R.string.name_for_arrow_up;
  public static final int				convert_zero_value									= R.string.convert_zero_value;
  
  /**
   * A field added at the end, like these url_ entries, is picked up by the next locale reload with
   * no other registration.
   */
  public static final int				url_boc_in_price_dynamic							= R.string.url_boc_in_price_dynamic;
  public static final int				url_boc_in_price_dynamic1							= R.string.url_boc_in_price_dynamic1;
  public static final int				url_boc_in_price_dynamic2							= R.string.url_boc_in_price_dynamic2;
  public static final int				url_ecb_in_price_dynamic							= R.string.url_ecb_in_price_dynamic;
}
