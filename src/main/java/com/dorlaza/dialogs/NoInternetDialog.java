/*
 * Shows a message that the internet connection failed, with two buttons. OK has an empty listener,
 * so the click only dismisses, and Settings starts the system settings screen through
 * NoInternetSettingsListener.
 */
package com.dorlaza.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import com.dorlaza.currency_exchange_rates_free.R;

public final class NoInternetDialog extends android.support.v4.app.DialogFragment {

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Use the Builder class for convenient dialog construction
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setMessage(R.string.uiStringFailInternet).setNeutralButton(
				R.string.uiTextButtonOK, new NoInternetOkListener(this));
		builder.setPositiveButton(R.string.uiButtonSettings,
				new NoInternetSettingsListener(this));

		return builder.create();
	}
}
