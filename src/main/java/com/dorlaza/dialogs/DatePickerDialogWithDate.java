/*
 * Shows a platform DatePickerDialog preset to the day, month and year given to the constructor,
 * and passes the user's pick to the supplied listener.
 */
package com.dorlaza.dialogs;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;

public final class DatePickerDialogWithDate extends android.support.v4.app.DialogFragment {

	private DatePickerDialog.OnDateSetListener dateSetListener;

	/**
	 * Held until onCreateDialog(). The listener's onDateSet() receives the month 0-based from
	 * DatePickerDialog, not in this 1-based form.
	 */
	int year;
	int month;
	int day;

	/**
	 * month is 1-based (1 to 12). onCreateDialog() passes month - 1 to DatePickerDialog, so 3 for March becomes
	 * 2.
	 */
	public DatePickerDialogWithDate(int day, int month, int year,
			DatePickerDialog.OnDateSetListener dateSetListener) {
		this.day = day;
		this.month = month;
		this.year = year;

		this.dateSetListener = dateSetListener;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		return new DatePickerDialog(getActivity(), dateSetListener, year,
				month - 1, day);
	}
}
