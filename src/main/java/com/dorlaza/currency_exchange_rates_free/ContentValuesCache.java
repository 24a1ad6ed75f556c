package com.dorlaza.currency_exchange_rates_free;

import android.content.ContentValues;

import java.util.HashMap;
import java.util.Map;

/**
 * Process-wide store of ContentValues keyed by dictionary name, plus the current name and source.
 * Every method is synchronized on the class.
 */
public final class ContentValuesCache
{
  private static ContentValuesCache	instance	= null;
  private Map							cache;
  private String						currentName;
  private String						currentSource;
  
  private ContentValuesCache()
  {
    cache = new HashMap();
    currentName = "";
    currentSource = "";
  }
  
  private static synchronized void ensureInstance()
  {
    if (instance == null)
    {
      instance = new ContentValuesCache();
    }
  }
  
  public static synchronized void setCurrentName(String name)
  {
    if (instance == null) ensureInstance();
    instance.currentName = name;
  }
  
  public static synchronized void cacheValues(String dictionary, ContentValues values)
  {
    if (instance == null) ensureInstance();
    // The previous ContentValues is cleared before it is replaced, so any reference handed out
    // earlier by getCachedValues is emptied too. Passing the same object again clears it and then
    // stores it empty.
    if (instance.cache.containsKey(dictionary))
    {
      ((ContentValues) instance.cache.get(dictionary)).clear();
      instance.cache.remove(dictionary);
    }
    instance.cache.put(dictionary, values);
  }
  
  public static synchronized void setCurrentSource(String source)
  {
    if (instance == null) ensureInstance();
    instance.currentSource = source;
  }
  
  public static synchronized boolean isCurrentName(String name)
  {
    if (instance == null) ensureInstance();
    // currentName starts as an empty string, so before setCurrentName only an empty argument
    // matches. A null argument returns false.
    return instance.currentName.equalsIgnoreCase(name);
  }
  
  public static synchronized boolean isCurrentSource(String source)
  {
    if (instance == null) ensureInstance();
    return instance.currentSource.equalsIgnoreCase(source);
  }
  
  public static synchronized ContentValues getCachedValues(String dictionary)
  {
    if (instance == null) ensureInstance();
    // Null when nothing has been cached under that name.
    return (ContentValues) instance.cache.get(dictionary);
  }
}
