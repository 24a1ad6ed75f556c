package com.dorlaza.currency_exchange_rates_free;

import android.database.Cursor;
import android.view.View;
import android.widget.TextView;

import java.util.Locale;

class CountryNameBinder implements android.support.v4.widget.SimpleCursorAdapter.ViewBinder
{
  final list_of_country countryList;
  CountryNameBinder(list_of_country list)
  {
    countryList = list;
  }
  
  /**
   * Returns true only after setting a Russian name. In every other case the view is left untouched
   * and false is returned.
   */
  public boolean setViewValue(View viw, Cursor cur, int colIndex)
  {
    boolean restrue = false;
    
    if ( viw.getId() == R.id.uiCountry )
    {
      if ( countryList.isoLanguage.equalsIgnoreCase( countryList.getString( R.string.RussianLang ) ) )
      {
        int columnIndex_Entity = cur.getColumnIndex("ENTITY");
        String name = cur.getString(columnIndex_Entity);
        // Upper-cased with the default locale and trimmed, to match CountryNameMap keys, which use
        // the same upper-casing.
        name = name.toUpperCase(Locale.getDefault()).trim();
        String country_rus = CountryNameMap.getCountryName( name );
        if ( country_rus != null )
        {
          TextView et = (TextView) viw;
          et.setText( country_rus );
          restrue = true;
        }
      }
    }
    return restrue;
  }
}
