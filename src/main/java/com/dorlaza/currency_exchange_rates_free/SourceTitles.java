/*
 * Builds the window title from the TitleApp text, a space, and the SourceBaseCodeOfCurrency entry
 * chosen by the source index saved under PREFS_SOURCE. init must run before getSourceTitle so that
 * the StringResources cache is set.
 */
package com.dorlaza.currency_exchange_rates_free;

import android.content.Context;
import android.content.SharedPreferences;

public final class SourceTitles
{
  private static StringResources resources;

  public static void init()
  {
    if(resources == null)
    {
      resources = StringResources.getInstance();
    }
 }
  
  public static String getSourceTitle()
  {
    // восстанавливаем выбор источника данных
    SharedPreferences settings = CurExRatesApplication.getAppContext().getSharedPreferences(
        resources.getString(R.string.PREFS_NAME), Context.MODE_PRIVATE);
    // Defaults to 0, the first array entry, when no source has been saved; a saved 2 selects the
    // third entry. An index past the end of the array throws ArrayIndexOutOfBoundsException.
    int chooseSource = settings.getInt(resources.getString(R.string.PREFS_SOURCE), 0);
    String[] codeSource = CurExRatesApplication.getAppContext().getResources().getStringArray(R.array.SourceBaseCodeOfCurrency);
    String sourcePart = codeSource[chooseSource];
    String appTitle = resources.getString(R.string.TitleApp);
    
    return appTitle + " " + sourcePart;
  }
}
