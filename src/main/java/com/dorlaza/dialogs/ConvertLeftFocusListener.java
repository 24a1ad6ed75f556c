/*
 * On any focus change of the left amount field, rereads the rate and sends focus back to the rate
 * field if it is not valid.
 */
package com.dorlaza.dialogs;

import android.view.View;

class ConvertLeftFocusListener implements android.view.View.OnFocusChangeListener {

    final ConvertCurrencyDialog convertDialog;
    ConvertLeftFocusListener(ConvertCurrencyDialog convertDialog) {
        this.convertDialog = convertDialog;
    }

	public void onFocusChange(View v, boolean hasFocus) {
		if (!convertDialog.readRate()) {
			convertDialog.rateEdit.requestFocus();
		} else {
			// Gaining focus makes the left watcher the only active amount watcher, and losing
			// focus hands that role to the right watcher.
			if (hasFocus) {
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
