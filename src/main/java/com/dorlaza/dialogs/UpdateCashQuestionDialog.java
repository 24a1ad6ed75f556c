package com.dorlaza.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.dorlaza.currency_exchange_rates_free.R;

/**
 * One listener serves both buttons and must tell them apart by which (BUTTON_POSITIVE or
 * BUTTON_NEGATIVE).
 */
public final class UpdateCashQuestionDialog extends android.support.v4.app.DialogFragment {

	private DialogInterface.OnClickListener listener;

	/**
	 * Leaves listener null, so both buttons only dismiss the dialog unless the target fragment is a
	 * listener.
	 */
	public UpdateCashQuestionDialog() {
	}

	public UpdateCashQuestionDialog(DialogInterface.OnClickListener listener) {
		this.listener = listener;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// A dialog restored after a recreation has no listener of its own; its target answers.
		if (listener == null && getTargetFragment() instanceof DialogInterface.OnClickListener) {
			listener = (DialogInterface.OnClickListener) getTargetFragment();
		}
		// Use the Builder class for convenient dialog construction
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setMessage(R.string.uiStringQuestionsUpdateCash);
		builder.setTitle(R.string.uiTitleQuestionsUpdateCash);
		builder.setNegativeButton(R.string.uiTextButtonNegative, listener);
		builder.setPositiveButton(R.string.uiTextButtonPositive, listener);
		return builder.create();
	}
}
