package com.dorlaza.currency_exchange_rates_free;

import android.content.Context;
import android.util.SparseArray;

import java.lang.reflect.Field;
import java.util.Locale;

/** кэш строковых ресурсов по id */
public class StringResources
{
  private Context				context;
  private SparseArray<String>	strings;
  private Locale				locale;
  private static StringResources	instance	= null;
  private StringResources()
  {
    strings = new SparseArray<String>();
  }
  
  /** возвращает экземпляр класса */
  public static StringResources getInstance()
  {
    if (instance == null)
    {
      instance = new StringResources();
    }
    return instance;
  }
  
  /** загружает переданный ресурс */
  private void loadString(final int id)
  {
    strings.put(id, this.context.getString(id));
  }
  
  /** вернет значение из внутреннего SparseArray если для него есть соответствие, либо null */
  public String getString(final int id)
  {
    return strings.get(id);
  }
  
  /** сохраняет контекст для загрузки из его ресурсов и загружает строки для текущего языка */
  public void setContext(Context current)
  {
    // Must run before any getString call, otherwise the cache is empty and every lookup returns
    // null.
    this.context = current;
    this.setLocale(Locale.getDefault());
  }
  
  /** перезагружает все строки при смене языка */
  public void setLocale(final Locale newLocale)
  {
    // This is an identity check, not equals. An equal but distinct Locale object triggers a full
    // reload.
    if (locale == newLocale) return; // уже загружено для нужного языка
    
    this.locale = newLocale; // запоминаем новый язык
    
    // Loads one string per public field of AppResourceIds, so each field must hold a string
    // resource id.
    for (Field field : AppResourceIds.class.getFields())
    {
      int id = 0;
      
      try
      {
        id = field.getInt(null);
      }
      catch (IllegalArgumentException e)
      {
        e.printStackTrace();
      }
      catch (IllegalAccessException e)
      {
        e.printStackTrace();
      }
      
      this.loadString(id);
    }
  }
}
