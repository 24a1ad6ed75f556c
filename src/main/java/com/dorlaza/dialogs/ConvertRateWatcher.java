/*
 * Listens on the rate field: after every completed edit it calls the dialog's resetFields, which
 * clears the amounts worked out at the old rate. The other two callbacks do nothing.
 */
package com.dorlaza.dialogs;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * An edited rate sets both amounts back to 0 and reads the new rate.
 */
class ConvertRateWatcher implements TextWatcher {

    final ConvertCurrencyDialog convertDialog;
    ConvertRateWatcher(ConvertCurrencyDialog convertDialog) {
        this.convertDialog = convertDialog;
    }

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	public void afterTextChanged(Editable s) {
		convertDialog.resetFields();
	}
}
