/*
 * Process-wide map from a character code to its name, filled by init from the resource arrays
 * CbrCharCode and CbrName, paired by index. init must run before getCbrName, because the single
 * instance only exists after loadNames.
 */
package com.dorlaza.currency_exchange_rates_free;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public final class CbrNameMap
{
  private Map					names;
  private static CbrNameMap	instance	= null;
  
  /** Constructor */
  private CbrNameMap()
  {
    names = new HashMap();
  }
  
  /** получить название для символьного кода */
  public static synchronized String getCbrName(String charCode)
  {
    // Returns null for a code that is not in the arrays.
    return (String) instance.names.get(charCode);
  }
  
  public static synchronized void init(Context context)
  {
    loadNames(context);
  }
  
  private static synchronized void loadNames(Context context)
  {
    if (instance == null)
    { // Создаем экземпляр класса
      instance = new CbrNameMap();
    }
    
    String[] cbrNames = context.getResources().getStringArray(R.array.CbrName);
    String[] charCodes = context.getResources().getStringArray(R.array.CbrCharCode);
    
    // Element i of CbrCharCode gets element i of CbrName. A repeated code keeps the later name,
    // and calling init again re-puts the same entries.
    for (int i = 0; i < cbrNames.length; i++)
    {
      instance.names.put(charCodes[i], cbrNames[i]);
    }
  }
}
