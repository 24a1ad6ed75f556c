/*
 * Binds the country column of a cursor list. It acts only for the R.id.uiCountry view, and only
 * when list_of_country.isoLanguage matches the RussianLang text, ignoring case. It then looks up
 * the ENTITY column's English name in CountryNameMap and shows the Russian name. Returning false
 * keeps the adapter's default binding, which happens for other views, for other languages and for
 * names with no mapping.
 */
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
  
  public boolean setViewValue(View view, Cursor cursor, int columnIndex)
  {
    boolean handled = false;
    
    if ( view.getId() == R.id.uiCountry )
    {
      if ( countryList.isoLanguage.equalsIgnoreCase( countryList.getString( R.string.RussianLang ) ) )
      {
        int entityColumn = cursor.getColumnIndex("ENTITY");
        String name = cursor.getString(entityColumn);
        // The name is upper-cased with the default locale and trimmed to match CountryNameMap
        // keys, which are upper-cased the same way; for example " France " becomes "FRANCE".
        name = name.toUpperCase(Locale.getDefault()).trim();
        String russianName = CountryNameMap.getCountryName( name );
        if ( russianName != null )
        {
          TextView textView = (TextView) view;
          textView.setText( russianName );
          handled = true;
        }
      }
    }
    return handled;
  }
}
