/*
 * Each completed edit of the right field calls ConvertCurrencyDialog.convertRightToLeft after the
 * text has changed. The before and on-change callbacks stay empty, so the conversion runs once per
 * edit and reads the final text.
 */
package com.dorlaza.dialogs;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Text typed in the right field converts it into the left field. The focus listeners
 * attach it only while this field is the one being edited.
 */
class ConvertRightWatcher implements TextWatcher {

    final ConvertCurrencyDialog convertDialog;
    ConvertRightWatcher(ConvertCurrencyDialog convertDialog) {
        this.convertDialog = convertDialog;
    }

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	public void afterTextChanged(Editable s) {
		convertDialog.convertRightToLeft();
	}
}
