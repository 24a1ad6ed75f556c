package com.dorlaza.dialogs;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

class NoInternetSettingsListener implements android.content.DialogInterface.OnClickListener {

    final NoInternetDialog dialog;
    NoInternetSettingsListener(NoInternetDialog dialog) {
        this.dialog = dialog;
    }

	/**
	 * The parameter shadows the field, so this.dialog names the NoInternetDialog whose startActivity() gets
	 * the ACTION_SETTINGS intent.
	 */
	public void onClick(DialogInterface dialog, int which) {
		this.dialog.startActivity(new Intent(Settings.ACTION_SETTINGS));
	}
}
