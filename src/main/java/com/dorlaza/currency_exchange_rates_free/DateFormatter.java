/*
 * formatDate builds a day/month/year string from a zero-based month and needs no instance.
 * setContext creates the single instance, stores the Context and loads the Month array for the
 * default locale. updateLocale reloads that array when it is given a different Locale object.
 */
package com.dorlaza.currency_exchange_rates_free;

import android.content.Context;

import java.util.Locale;

public final class DateFormatter
{
  private Context context;
  private static DateFormatter instance;
  private String[] monthNames;
  private Locale locale;
  
  private DateFormatter( Context ctx )
  {
  }
  
  public static String formatDate (final int day, final int month, final int year )
  {
    // Day and month are zero-padded to two digits, and the month is shifted up by one. For
    // example, day 5 with month 0 gives 05/01/ followed by the year, month 8 gives 09 and month 9
    // gives 10.
    return new StringBuilder().append(day < 10 ? "0" + day : day).append("/")
        .append(month< 9 ? "0" + (month+1 ) : month+1 ).append("/").append(year ).toString();
  }
  
  public static void setContext( Context ctx )
  {
    if ( null == instance )
      instance = new DateFormatter( ctx );
    instance.context = ctx;
    updateLocale( Locale.getDefault() );
  }
  
  public static void updateLocale( final Locale newLocale )
  {
    // Locales are compared by reference, so only the very same object skips the reload. setContext
    // must have run first, because instance is used here without a check.
    if ( instance.locale == newLocale ) return;
    instance.locale = newLocale;
    
    instance.monthNames = instance.context.getResources().getStringArray( R.array.Month );
  }
}
