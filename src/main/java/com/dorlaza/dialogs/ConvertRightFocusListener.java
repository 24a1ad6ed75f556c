/*
 * Mirror of the left focus listener for the right amount field: an invalid rate sends focus back
 * to the rate field.
 */
package com.dorlaza.dialogs;

import android.view.View;

class ConvertRightFocusListener implements android.view.View.OnFocusChangeListener {

    final ConvertCurrencyDialog convertDialog;
    ConvertRightFocusListener(ConvertCurrencyDialog convertDialog) {
        this.convertDialog = convertDialog;
    }

	public void onFocusChange(View v, boolean hasFocus) {
		if (!convertDialog.readRate()) {
			convertDialog.rateEdit.requestFocus();
		} else {
			// Losing focus makes the left watcher the only active amount watcher, and gaining
			// focus makes the right watcher the only one.
			if (!hasFocus) {
				convertDialog.leftEdit
						.addTextChangedListener(convertDialog.leftWatcher);
				convertDialog.rightEdit.removeTextChangedListener(convertDialog.rightWatcher);
			} else {
				convertDialog.rightEdit
						.addTextChangedListener(convertDialog.rightWatcher);
				convertDialog.leftEdit.removeTextChangedListener(convertDialog.leftWatcher);
			}
		}
	}

}
