/*
 * Builds an About dialog from the dialog_about layout, where both the send-email image button and
 * the mail address text lead to sendEmail(). sendEmail() opens a chooser for an ACTION_SEND intent
 * whose type, subject and recipient come from the StringResources singleton that the constructor
 * fetches. The OK button gets AboutOkListener.
 */
package com.dorlaza.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dorlaza.currency_exchange_rates_free.R;
import com.dorlaza.currency_exchange_rates_free.StringResources;

public final class AboutDialog extends android.support.v4.app.DialogFragment {

	private StringResources strings;
	
	public AboutDialog() {
		strings = StringResources.getInstance();
	}

	/**
	 * Protected so the listener classes in this package can call it. EXTRA_EMAIL expects a String
	 * array, hence the one-element array. createChooser() lets the user pick the app that sends
	 * the mail.
	 */
	protected void sendEmail() {
		Intent sendEmail = new Intent(Intent.ACTION_SEND);
		sendEmail.setType(strings.getString(R.string.EmailType));
		sendEmail.putExtra(Intent.EXTRA_SUBJECT, strings.getString(R.string.EmailSubject));
		sendEmail.putExtra(Intent.EXTRA_EMAIL, new String[] { strings.getString(R.string.uiMenuAboutMail) });
		startActivity(Intent
				.createChooser(sendEmail, strings.getString(R.string.EmailChoose)));
	}
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Use the Builder class for convenient dialog construction
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		LayoutInflater inflater = getActivity().getLayoutInflater();
		// Inflated with no parent because the builder, not a view group, becomes the view's owner
		// through setView().
		View view = inflater.inflate(R.layout.dialog_about, null);

		ImageButton button = (ImageButton) view
				.findViewById(R.id.uiImageButtonSendEmail);
		button.setOnClickListener(new AboutSendEmailListener(this));

		TextView txt = (TextView) view.findViewById(R.id.uiTextViewAboutMail);
		txt.setOnClickListener(new AboutMailTextListener(this));

		builder.setView(view);
		// AlertDialog dismisses itself after a button click, so AboutOkListener needs no body for
		// OK to close the dialog.
		builder.setNeutralButton(R.string.uiTextButtonOK, new AboutOkListener(this));

		return builder.create();
	}
}
