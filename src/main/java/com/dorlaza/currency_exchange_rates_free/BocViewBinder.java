/*
 * Custom binding for the rows of a SimpleCursorAdapter: setViewValue is called per view and
 * column, and returning false leaves the adapter's default binding in place. It draws a flag from
 * ImageCache and swaps in a CbrNameMap name when the language matches the RussianLang string. It
 * formats the rate text. For the more button it gathers the row's neighbours, caches them in
 * ContentValuesCache keyed by the row id, and tags the button with the row's fields.
 */
package com.dorlaza.currency_exchange_rates_free;

import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.support.v4.widget.SimpleCursorAdapter;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class BocViewBinder implements SimpleCursorAdapter.ViewBinder {
    final ListMainBoc list;

    BocViewBinder(ListMainBoc list) {
        this.list = list;
    }

    @Override
    public boolean setViewValue(View view, Cursor cursor, int columnIndex) {
        boolean handled = false;

        if (view.getId() == R.id.imageRbaRss) {
            handled = true;
            // The column text is trimmed so that padded codes still match a flag key; an unknown
            // key yields null, which clears the image.
            String key = cursor.getString(columnIndex).trim();
            Bitmap bitmap = ImageCache.getFlag(key);
            ImageView imageview = (ImageView) view;
            imageview.setImageBitmap(bitmap);

        } else if (view.getId() == R.id.uiButtonMoreRbaRss) {
            handled = true;

            // columnIndex here is the button's bound column, read as the long row id; it becomes
            // the cache key and the id tag below.
            String id = String.valueOf(cursor.getLong(columnIndex));
            // String.valueOf turns a null column into the text "null" instead of null, so these
            // strings and the tags built from them are never null.
            String charCode = String.valueOf(cursor.getString(cursor.getColumnIndex("CHAR_CODE")));
            String numCode = String.valueOf(cursor.getString(cursor.getColumnIndex("NUMERIC_CODE")));
            String value = String.valueOf(cursor.getString(cursor.getColumnIndex("VALUE")));
            String name;

            if (list.language.equalsIgnoreCase(list.getString(R.string.RussianLang)) && CbrNameMap.getCbrName(charCode) != null)
                name = CbrNameMap.getCbrName(charCode);
            else
                name = String.valueOf(cursor.getString(cursor.getColumnIndex("CURRENCY")));

            String bocSortId = String.valueOf(cursor.getString(cursor.getColumnIndex("BOC_SORT_ID")));

            // Получить порядок следования текущей валюты в списке, проверить его на первый и
            // последний элементы, в зависимости от этого получить порядок предыдущей и следующей валют
            // и их коды

            int order = cursor.getInt(cursor.getColumnIndex("SORT_NUMBER"));
            int prevOrder = 0;
            int nextOrder = 0;
            String charCodePrev = "";
            String charCodeNext = "";
            String bocSortIdPrev = "";
            String bocSortIdNext = "";

            if (cursor.isFirst()) {
                // The first row has no previous row: the prev fields stay empty and 0, and its id
                // goes to setFirstId.
                ContentValuesCache.setFirstId(id);
            } else {
                // Stepping back reads the previous row, and moveToNext restores the position,
                // because the adapter keeps binding this row's other views after this call
                // returns.
                cursor.moveToPrevious();
                charCodePrev = String.valueOf(cursor.getString(cursor.getColumnIndex("CHAR_CODE")));
                bocSortIdPrev = String.valueOf(cursor.getString(cursor.getColumnIndex("BOC_SORT_ID")));
                prevOrder = cursor.getInt(cursor.getColumnIndex("SORT_NUMBER"));
                cursor.moveToNext();
            }

            if (cursor.isLast()) {
                // The last row has no next row: the next fields stay empty and 0, and its id goes
                // to setLastId.
                ContentValuesCache.setLastId(id);
            } else {
                // The same detour forward for the next row, undone by moveToPrevious so the cursor
                // ends on the row being bound.
                cursor.moveToNext();
                charCodeNext = String.valueOf(cursor.getString(cursor.getColumnIndex("CHAR_CODE")));
                bocSortIdNext = String.valueOf(cursor.getString(cursor.getColumnIndex("BOC_SORT_ID")));
                nextOrder = cursor.getInt(cursor.getColumnIndex("SORT_NUMBER"));
                cursor.moveToPrevious();
            }

            ContentValues values = new ContentValues();
            values.put(AppConstants.prev, bocSortIdPrev);
            values.put(AppConstants.next, bocSortIdNext);
            values.put(AppConstants.prevOrder, prevOrder);
            values.put(AppConstants.nextOrder, nextOrder);
            values.put(AppConstants.currentOrder, order);
            values.put(AppConstants.current, bocSortId);
            values.put(AppConstants.charCodePrev, charCodePrev);
            values.put(AppConstants.charCodeCurr, charCode);
            values.put(AppConstants.charCodeNext, charCodeNext);
            // cacheValues runs on each bind of this button, so the entry for an id reflects the
            // rows around it in the cursor as last bound.
            ContentValuesCache.cacheValues(id, values);

            // The tags let code holding only the view read this row's name, codes, rate and id.
            view.setTag(R.id.tag_currency_name, name);
            view.setTag(R.id.tag_currency_code_char, charCode);
            view.setTag(R.id.tag_currency_code_num, numCode);
            view.setTag(R.id.tag_currency_value, value);
            view.setTag(R.id.tag_currency_id, id);

        } else if (view.getId() == R.id.uiCurrencyRbaRss) {
            // Starts unhandled so that, outside the RussianLang language or without a mapped name,
            // the adapter writes the column's own text.
            handled = false;

            if (list.language.equalsIgnoreCase(list.getString(R.string.RussianLang))) {
                String charCode = cursor.getString(cursor.getColumnIndex("CHAR_CODE")).trim();
                String tempName = CbrNameMap.getCbrName(charCode);

                if (tempName != null) {
                    handled = true;
                    TextView textView = (TextView) view;
                    textView.setText(tempName);
                }
            }

        } else if (view.getId() == R.id.uiTextRateRbaRss) {
            handled = true;

            String charCode = cursor.getString(cursor.getColumnIndex("CHAR_CODE"));
            String value = cursor.getString(columnIndex);
            TextView textView = (TextView) view;
            // Appends the space_symbol resource, the char code and the BocRatePart1 resource:
            // value "1.2345" with code "USD" becomes "1.2345" + space + "USD" + that suffix.
            value = value + list.stringResources.getString(R.string.space_symbol) + charCode + list.stringResources.getString(R.string.BocRatePart1);
            textView.setText(value);
        }

        return handled;
    }
}
