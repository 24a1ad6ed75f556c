package com.dorlaza.currency_exchange_rates_free;

import android.content.ContentValues;

import java.util.HashMap;
import java.util.Map;

/**
 * Process-wide store of ContentValues keyed by row id, plus the ids of the list's first and last
 * rows. Every method is synchronized on the class.
 */
public final class ContentValuesCache
{
  private static ContentValuesCache	instance	= null;
  private Map							cache;
  private String						firstId;
  private String						lastId;
  
  private ContentValuesCache()
  {
    cache = new HashMap();
    firstId = "";
    lastId = "";
  }
  
  private static synchronized void ensureInstance()
  {
    if (instance == null)
    {
      instance = new ContentValuesCache();
    }
  }
  
  public static synchronized void setFirstId(String id)
  {
    if (instance == null) ensureInstance();
    instance.firstId = id;
  }
  
  public static synchronized void cacheValues(String rowId, ContentValues values)
  {
    if (instance == null) ensureInstance();
    // The previous ContentValues is cleared before it is replaced, so any reference handed out
    // earlier by getCachedValues is emptied too. Passing the same object again clears it and then
    // stores it empty.
    if (instance.cache.containsKey(rowId))
    {
      ((ContentValues) instance.cache.get(rowId)).clear();
      instance.cache.remove(rowId);
    }
    instance.cache.put(rowId, values);
  }
  
  public static synchronized void setLastId(String id)
  {
    if (instance == null) ensureInstance();
    instance.lastId = id;
  }
  
  public static synchronized boolean isFirstId(String id)
  {
    if (instance == null) ensureInstance();
    // firstId starts as an empty string, so before setFirstId only an empty argument
    // matches. A null argument returns false.
    return instance.firstId.equalsIgnoreCase(id);
  }
  
  public static synchronized boolean isLastId(String id)
  {
    if (instance == null) ensureInstance();
    return instance.lastId.equalsIgnoreCase(id);
  }
  
  public static synchronized ContentValues getCachedValues(String rowId)
  {
    if (instance == null) ensureInstance();
    // Null when nothing has been cached under that id.
    return (ContentValues) instance.cache.get(rowId);
  }
}
