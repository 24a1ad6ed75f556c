/*
 * Supplies custom binding for rows of ListMainCbr's rate list under a SimpleCursorAdapter,
 * choosing the work by view id. The flag image gets a bitmap from ImageCache keyed by the trimmed
 * column text. The "more" button gets the current row's fields plus the ids, sort numbers and char
 * codes of the rows just before and after it, packed into ContentValues and cached in
 * ContentValuesCache under the row id, which is also set as the view's tag. The currency text
 * takes a name from CbrNameMap in Russian mode, and any other view returns false so the adapter
 * binds it by default.
 */
package com.dorlaza.currency_exchange_rates_free;

import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.support.v4.widget.SimpleCursorAdapter;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class CbrCursorBinder implements SimpleCursorAdapter.ViewBinder{
	/**
	 * Owning screen; its language field and getString decide whether currency names come from
	 * CbrNameMap.
	 */
	final ListMainCbr cbr;

	CbrCursorBinder(ListMainCbr cbr){
		this.cbr = cbr;
	}

	@Override
	public boolean setViewValue(View view, Cursor cursor, int columnIndex) {
		if (view.getId() == R.id.image){
			Bitmap bitmap = ImageCache.getFlag(cursor.getString(columnIndex).trim());
			((ImageView)view).setImageBitmap(bitmap);
			return true;
		}
		else if(view.getId()==R.id.uiButtonMore) {			
			// Определение идентификаторов для предыдущей строки и следующей
			String prevCharCode = "", nextCharCode = "";
			// These defaults stay in place on the first or last row, so edge rows cache empty
			// neighbour ids and char codes and a zero sort number.
			String prevCbrId = "", nextCbrId = "";
			int prevSortNumber = 0, nextSortNumber = 0;
			// Получение необходимых данных из курсора
			String rowId = String.valueOf(cursor.getLong(columnIndex));
			// String.valueOf turns a null column into the text "null" rather than a null value.
			String cbrId = String.valueOf(cursor.getString(cursor.getColumnIndex("CBR_ID")));
			int currentSort = cursor.getInt(cursor.getColumnIndex("SORT_NUMBER"));
			String charCode = String.valueOf(cursor.getString(cursor.getColumnIndex("CHAR_CODE")));
			String numCode   = String.valueOf(cursor.getString(cursor.getColumnIndex("NUM_CODE")));
			String isoName  = String.valueOf(cursor.getString(cursor.getColumnIndex("CURRENCY")));
			String nominal  = String.valueOf(cursor.getString(cursor.getColumnIndex("NOMINAL")));
			String value    = String.valueOf(cursor.getString(cursor.getColumnIndex("VALUE")));
			String valuteId = String.valueOf(cursor.getString(cursor.getColumnIndex("VALUTE_ID")));

			if(cursor.isFirst())
				ContentValuesCache.setFirstId(rowId);
			else{
				// A Cursor reads only its current row, so it steps back and then forward again;
				// the isLast check below relies on this restored position.
				cursor.moveToPrevious(); // Получить предыдущую строку
				// Получение необходимых данных из курсора
				prevCharCode = String.valueOf(cursor.getString(cursor.getColumnIndex("CHAR_CODE")));
				prevCbrId 	  = String.valueOf(cursor.getString(cursor.getColumnIndex("CBR_ID")));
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
				nextCbrId =  String.valueOf(cursor.getString(cursor.getColumnIndex("CBR_ID")));
				nextSortNumber =  cursor.getInt(cursor.getColumnIndex("SORT_NUMBER"));
				cursor.moveToPrevious();// Восстановить положение курсора
			}
			
			// Example: for rows A, B, C in cursor order, binding B stores the CBR_ID, SORT_NUMBER
			// and CHAR_CODE of A as prev and of C as next, while binding A stores empty prev
			// values and records A's row id as the first id.
			ContentValues values = new ContentValues();
			values.put(AppConstants.prev, prevCbrId);
			values.put(AppConstants.next, nextCbrId);
			values.put(AppConstants.prevOrder, prevSortNumber);
			values.put(AppConstants.nextOrder, nextSortNumber);
			values.put(AppConstants.currentOrder, currentSort);
			values.put(AppConstants.current, cbrId);
			values.put(AppConstants.charCodePrev, prevCharCode);
			values.put(AppConstants.charCodeCurr, charCode);
			values.put(AppConstants.charCodeNext, nextCharCode);
			values.put(AppConstants.numCodeCurr, numCode);
			values.put(AppConstants.nameIsoCurr, isoName);
			values.put(AppConstants.nominalCurr, nominal);
			values.put(AppConstants.valueCurr, value);
			values.put(AppConstants.valuteIdCurr, valuteId);
			ContentValuesCache.cacheValues(rowId, values);
			// Храним в скрытом виде идентификатор текущей строки
			view.setTag(rowId);
			return true;
		}
		else if(view.getId()==R.id.uiCurrency){
			// If the language does not match or CbrNameMap has no entry, control reaches return
			// false and the adapter shows the column text.
			if(cbr.language.equalsIgnoreCase(cbr.getString(R.string.RussianLang))){
				String charCode = cursor.getString(cursor.getColumnIndex("CHAR_CODE"));
				String val = CbrNameMap.getCbrName(charCode.trim());
				if (val != null)
				{
					((TextView)view).setText(val);
					return true;
				}
			}
		}
		return false;
	}

}
