/*
 * Shows a platform DatePickerDialog preset to the current date and passes the user's pick to the
 * listener given to the constructor.
 */
package com.dorlaza.dialogs;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;

import java.util.Calendar;

public final class DefaultDatePickerDialog extends android.support.v4.app.DialogFragment {

    private DatePickerDialog.OnDateSetListener dateSetListener;

    int year;
    int month;
    int day;

    /**
     * Leaves the listener null and year, month and day at 0, since only the other constructor
     * reads the calendar.
     */
    public DefaultDatePickerDialog() {
    }

    public DefaultDatePickerDialog(DatePickerDialog.OnDateSetListener dateSetListener) {

        // The date is read once, when the fragment is constructed, not each time the dialog is
        // created.
        Calendar c = Calendar.getInstance();
        year = c.get(Calendar.YEAR);
        // Stored 1-based. Calendar.MONTH and DatePickerDialog are both 0-based, so onCreateDialog() subtracts 1
        // again. January: 0, stored as 1, passed as 0.
        month = c.get(Calendar.MONTH) + 1;
        day = c.get(Calendar.DAY_OF_MONTH);
        this.dateSetListener = dateSetListener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new DatePickerDialog(getActivity(), dateSetListener, year, month - 1, day);
    }
}
