/*
 * Opens a compiled XML resource as an XmlPullParser, using either the application Context from
 * CurExRatesApplication or a Context the caller passes. A Resources.NotFoundException is printed
 * and swallowed, so callers get null for an unknown id and must check for it.
 */
package com.dorlaza.currency_exchange_rates_free;

import android.content.Context;
import android.content.res.Resources;

import org.xmlpull.v1.XmlPullParser;

public final class XmlLoader {
	
	static public XmlPullParser openXml(final int id )
	{   
	  XmlPullParser parser = null;
    try
    { 
      parser =
          CurExRatesApplication.getAppContext().getResources().getXml( id);
    }
    catch ( Resources.NotFoundException exc )
    { 
      exc.printStackTrace(); 
    }
    return parser;
	}
  
  /**
   * Same as the one-argument form, but for callers that hold their own Context.
   */
  static public XmlPullParser openXml(final int id, Context context)
  {   
    XmlPullParser parser = null;
    try
    { 
      parser =
          context.getResources().getXml( id);
    }
    catch ( Resources.NotFoundException exc )
    { 
      exc.printStackTrace(); 
    }
    return parser;
	}
}
