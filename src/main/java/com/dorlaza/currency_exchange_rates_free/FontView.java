/*
 * TextView whose typeface is picked from the Fonts styleable attributes: the font name and index
 * read from XML are passed to FontManager, and the returned typeface is applied.
 */
package com.dorlaza.currency_exchange_rates_free;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class FontView extends TextView {

    public FontView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // Skipped in the layout editor, where no lookup is done, so the view keeps its default
        // typeface there.
        if (!isInEditMode()) {
            TypedArray a = context.obtainStyledAttributes(attributeSet, R.styleable.Fonts);
            try {
                // The font index is -1 when unset. The finally block recycles the TypedArray even
                // if the lookup throws.
                String fontAssetName = a.getString(R.styleable.Fonts_fontName);
                int fontIndex = a.getInt(R.styleable.Fonts_fontIndex, -1);
                Typeface typeface = FontManager.getInstance().getTypeface(fontAssetName, fontIndex);
                setTypeface(typeface);
            } finally {
                a.recycle();
            }
        }
    }
}
