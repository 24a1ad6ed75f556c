/*
 * Supplies custom binding for rows of ListMainRba's rate list under a SimpleCursorAdapter,
 * choosing the work by view id. The flag image is drawn from ImageCache. The button view gets its
 * neighbours' sort ids, sort numbers and char codes cached in ContentValuesCache under the row id,
 * and the row's own name, codes, value and id attached as keyed tags. The currency name, numeric
 * code and rate texts are rebuilt from cursor columns and the screen's string provider, and any
 * other view returns false for the adapter's default binding.
 */
package com.dorlaza.currency_exchange_rates_free;

import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.support.v4.widget.SimpleCursorAdapter;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class RbaCursorBinder implements SimpleCursorAdapter.ViewBinder {
	/**
	 * Owning screen, read for its language and its stringProvider resources.
	 */
	final ListMainRba rba;
	
	RbaCursorBinder(ListMainRba rba){
		this.rba = rba;
	}

	@Override
	public boolean setViewValue(View view, Cursor cursor, int columnIndex) {
		if (view.getId() == R.id.imageRbaRss){
			Bitmap bitmap = ImageCache.getFlag(cursor.getString(columnIndex).trim());
			((ImageView)view).setImageBitmap(bitmap);
			return true;
		}
		else if(view.getId()==R.id.uiButtonMoreRbaRss) {			
            // Определение идентификаторов для предыдущей строки и следующей
            String prevCharCode = "", nextCharCode = "";
            // These defaults stay in place on the first or last row, so edge rows cache empty
            // neighbour ids and char codes and a zero sort number.
            String prevRbaSortId = "", nextRbaSortId = "";
            int prevSortNumber = 0, nextSortNumber = 0;
			// Получение необходимых данных из курсора
			String rowId = String.valueOf(cursor.getLong(columnIndex));
			String charCode = String.valueOf(cursor.getString(cursor.getColumnIndex("CHAR_CODE")));
            String numericCode   = String.valueOf(cursor.getString(cursor.getColumnIndex("NUMERIC_CODE")));
            String value   = String.valueOf(cursor.getString(cursor.getColumnIndex("VALUE")));
            String isoName  = String.valueOf(cursor.getString(cursor.getColumnIndex("CURRENCY")));
            // In Russian mode the tagged name becomes the CbrNameMap entry for the untrimmed char
            // code, or stays as the CURRENCY column if there is none.
            if(rba.language.equalsIgnoreCase(rba.getString(R.string.RussianLang))){
            	String val = CbrNameMap.getCbrName(charCode);
            	if(val != null)
            		isoName = val;
            }            
            String rbaSortId = String.valueOf(cursor.getString(cursor.getColumnIndex("RBA_SORT_ID")));
            int currentSort = cursor.getInt(cursor.getColumnIndex("SORT_NUMBER"));

			if(cursor.isFirst())
				ContentValuesCache.setFirstId(rowId);
			else{
				// A Cursor reads only its current row, so it steps back and then forward again;
				// the isLast check below relies on this restored position.
				cursor.moveToPrevious(); // Получить предыдущую строку
				// Получение необходимых данных из курсора
				prevCharCode  = String.valueOf(cursor.getString(cursor.getColumnIndex("CHAR_CODE")));
				prevRbaSortId = String.valueOf(cursor.getString(cursor.getColumnIndex("RBA_SORT_ID")));
				prevSortNumber = cursor.getInt(cursor.getColumnIndex("SORT_NUMBER"));
				// Восстановить положение курсора
				cursor.moveToNext();
			}

			if(cursor.isLast())
				ContentValuesCache.setLastId(rowId);
			else{				
				cursor.moveToNext();// Получить следующую строку
				// Получение необходимых данных из курсора
				nextCharCode =  String.valueOf(cursor.getString(cursor.getColumnIndex("CHAR_CODE")));
				nextRbaSortId =  String.valueOf(cursor.getString(cursor.getColumnIndex("RBA_SORT_ID")));
				nextSortNumber =  cursor.getInt(cursor.getColumnIndex("SORT_NUMBER"));
				cursor.moveToPrevious();// Восстановить положение курсора
			}

			// Example: for rows A, B, C, binding B caches the RBA_SORT_ID, SORT_NUMBER and
			// CHAR_CODE of A as prev and of C as next; binding A caches empty prev values and
			// records A's row id as the first id.
			ContentValues values = new ContentValues();
			values.put(AppConstants.prev, prevRbaSortId);
			values.put(AppConstants.next, nextRbaSortId);
			values.put(AppConstants.prevOrder, prevSortNumber);
			values.put(AppConstants.nextOrder, nextSortNumber);
			values.put(AppConstants.currentOrder, currentSort);
			values.put(AppConstants.current, rbaSortId);
			values.put(AppConstants.charCodePrev, prevCharCode);
			values.put(AppConstants.charCodeCurr, charCode);
			values.put(AppConstants.charCodeNext, nextCharCode);
			ContentValuesCache.cacheValues(rowId, values);
			// Храним в скрытом виде идентификатор текущей строки
			view.setTag(R.id.tag_currency_name, isoName);
			view.setTag(R.id.tag_currency_code_char, charCode);
			view.setTag(R.id.tag_currency_code_num, numericCode);
			view.setTag(R.id.tag_currency_value, value);
			view.setTag(R.id.tag_currency_id, rowId);
			return true;
		}
		else if(view.getId()==R.id.uiCurrencyRbaRss){
			// If the language does not match or no name is found, execution reaches return false
			// and the adapter shows the column text.
			if(rba.language.equalsIgnoreCase(rba.getString(R.string.RussianLang))){
				String charCode = cursor.getString(cursor.getColumnIndex("CHAR_CODE"));
				String val = CbrNameMap.getCbrName(charCode.trim());
				if (val != null)
				{
					((TextView)view).setText(val);
					return true;
				}
			}
		}else if(view.getId()==R.id.uiNumCodeRbaRss){
			String charCode = cursor.getString(cursor.getColumnIndex("CHAR_CODE"));
			// Only rows whose char code equals the RbaCodeXxx resource, ignoring case, get the
			// EmptyContentDescription text; other rows fall through to default binding.
			if (charCode.equalsIgnoreCase(rba.stringProvider.getString(R.string.RbaCodeXxx)))
			{
				((TextView)view).setText(rba.stringProvider.getString(R.string.EmptyContentDescription));
				return true;
			}
		}else if(view.getId()==R.id.uiTextRateRbaRss){
			// Получение из курсора исходных данных для подставновки в строку
			String charCode = cursor.getString(cursor.getColumnIndex("CHAR_CODE"));		        		            
			((TextView)view).setText(cursor.getString(columnIndex)+
					rba.stringProvider.getString(R.string.space_symbol)+
					charCode+
					rba.stringProvider.getString(R.string.RbaRatePart1));
			// The rate text joins the column value, the space symbol resource, the char code and
			// the RbaRatePart1 resource.
			return true;
		}
		return false;
	}
}
