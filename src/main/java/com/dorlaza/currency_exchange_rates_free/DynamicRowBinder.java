/*
 * Binds three views of a price dynamics row and returns false for the rest, which leaves them to
 * the adapter's default binding. The arrow image and the difference text both read the sign of the
 * difference column, and the date text picks its pattern from ListPriceDynamic.dataSource.
 */
package com.dorlaza.currency_exchange_rates_free;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.support.v4.widget.SimpleCursorAdapter;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class DynamicRowBinder implements SimpleCursorAdapter.ViewBinder {
    @Override
    public boolean setViewValue(View view, Cursor cursor, int i) {
        if(view.getId()==R.id.imageViewArrow){
            // The column text must parse as a float; a zero difference leaves bitmap null, which
            // clears the arrow image.
            float mDifference = Float.parseFloat(cursor.getString(i));
            Bitmap bitmap = null;
            if(mDifference < 0) // Цена спала -> красная стрелка
                bitmap = ImageCache.getArrowDown();
            else if(mDifference > 0) // Цена возросла -> зеленая стрелка
                bitmap = ImageCache.getArrowUp();
            ((ImageView)view).setImageBitmap(bitmap);
            return true;
        }

        if (view.getId() == R.id.uiDateItemDynamics){
            long dateLong = cursor.getLong(i);
            // Any dataSource other than 0 shows the year first (yyyy-MMM-dd); 0 shows the day
            // first.
            if (ListPriceDynamic.dataSource != 0)
                ((TextView)view).setText(DateTimeHelper.formatDate(dateLong, "yyyy-MMM-dd"));
            else ((TextView)view).setText(DateTimeHelper.formatDate(dateLong, "dd-MMM-yyyy"));
            return true;
        }

        if (view.getId() == R.id.uiDiffItemDynamics
                ){
            String difference = cursor.getString(i);
            float mDifference = Float.parseFloat(difference);
            int diffColor;
            // The original text is kept rather than the float, so its digits are shown as stored.
            // Example: "0.25" shows as "+0.25" in green, "-0.25" stays as is in red, and "0" shows
            // in white with no sign.
            if(mDifference  > 0.0f){
                diffColor = 0xFF00FF00; // Green
                difference = ("+"+difference);// To add sign before plus value
            }else if(mDifference   < 0.0f){
                diffColor = 0xFFFF0000; // Red
            }else
                diffColor = 0xFFFFFFFF; // White

            ((TextView)view).setTextColor(diffColor);
            ((TextView)view).setText(difference);
            return true;
        }
        return false;
    }
}
