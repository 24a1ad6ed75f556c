/*
 * Loads typefaces listed in an XML resource and hands them out by family name and position. load
 * walks the document once. Each family element starts a new FontFamily, and each font element
 * appends a FontSettings, with its textSize and a typeface made from the named asset, to the most
 * recent family. Both public methods are synchronized on the one shared instance, so a lookup
 * cannot see a family that is only half filled.
 */
package com.dorlaza.currency_exchange_rates_free;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.graphics.Typeface;
import android.util.Log;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Fonts listed in res/xml/fonts.xml, kept as one FontFamily per family whose entries hold the
 * family's FontSettings in file order. getTypeface finds nothing until load has run.
 */
public final class FontManager {
    /**
     * Maps each family's name attribute to its FontFamily; a repeated name replaces the earlier
     * family.
     */
    private Map families;

    FontManager() {
        families = new HashMap();
    }

    public static FontManager getInstance() {
        return FontManagerHolder.instance;
    }

    /**
     * Reads the family and font elements; each font file is an asset path opened with
     * Typeface.createFromAsset. A family loaded again replaces the earlier one.
     */
    public synchronized void load(Context context, int xmlResId) {
        XmlResourceParser parser = context.getResources().getXml(xmlResId);
        // Stays null until the first family element, and each font element is added to whichever
        // family element came last above it.
        FontFamily family = null;
        try {
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG) {
                    if (parser.getName().equals("family")) {
                        family = new FontFamily(this);
                        family.entries = new ArrayList();
                        families.put(parser.getAttributeValue(null, "name"), family);
                    } else if (parser.getName().equals("font")) {
                        FontSettings font = new FontSettings(this);
                        // textSize must be an integer attribute; otherwise Integer.parseInt throws
                        // NumberFormatException, which neither catch clause below handles.
                        font.textSize = Integer.parseInt(parser.getAttributeValue(null, "textSize"));
                        font.typeface = Typeface.createFromAsset(context.getAssets(), parser.getAttributeValue(null, "file"));
                        family.entries.add(font);
                    }
                }
                eventType = parser.next();
            }
        } catch (XmlPullParserException e) {
            Log.e(AppConstants.logTag, "XmlPullParserException " + e.toString());
        } catch (IOException e) {
            Log.e(AppConstants.logTag, "IOException " + e.toString());
        } finally {
            // The resource parser is closed on every path, including exceptions that escape the
            // catch clauses.
            parser.close();
        }
    }

    /**
     * The family's font at index; index -1 or out of range gives the family's first font, and an
     * unknown family gives null.
     */
    public synchronized Typeface getTypeface(String name, int index) {
        FontFamily family = (FontFamily) families.get(name);
        if (family == null) {
            return null;
        }
        // For example, a family of two fonts asked for index 5 or -1 returns entry 0; a family
        // with no font elements has no entry 0, so get throws IndexOutOfBoundsException.
        if (index < 0 || index >= family.entries.size()) {
            index = 0;
        }
        return ((FontSettings) family.entries.get(index)).typeface;
    }
}
