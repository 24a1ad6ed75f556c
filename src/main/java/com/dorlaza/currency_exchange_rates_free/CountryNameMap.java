/*
 * Process-wide lookup from an upper-cased English country name to its Russian name, built by init
 * from the parallel arrays ListCountryEng and ListCountryRus. getCountryName needs init to have
 * run first. Its argument must already be upper-cased, as CountryNameBinder does.
 */
package com.dorlaza.currency_exchange_rates_free;

import android.content.Context;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public final class CountryNameMap
{
  private Map							countries;
  private static CountryNameMap		instance	= null;
  
  /** Constructor */
  private CountryNameMap()
  {
    countries = new HashMap();
  }
  
  /** получить русское название страны по английскому названию в верхнем регистре */
  public static synchronized String getCountryName(String englishName)
  {
    // Returns null when the name has no entry.
    return (String) instance.countries.get(englishName);
  }
  
  public static synchronized void init(Context context)
  {
    loadCountries(context);
  }
  
  private static synchronized void loadCountries(Context context)
  {
    if (instance == null)
    { // Создаем экземпляр класса
      instance = new CountryNameMap();
    }
    
    String[] russian = context.getResources().getStringArray(R.array.ListCountryRus);
    String[] english = context.getResources().getStringArray(R.array.ListCountryEng);
    
    for (int i = 0; i < russian.length; i++)
    {
      // Keys are upper-cased with the default locale at load time, so "France" is stored as
      // "FRANCE", while values stay as written. The loop length comes from the Russian array, so
      // element i of both arrays must name the same country.
      instance.countries.put(english[i].toUpperCase(Locale.getDefault()), russian[i]);
    }
  }
}
