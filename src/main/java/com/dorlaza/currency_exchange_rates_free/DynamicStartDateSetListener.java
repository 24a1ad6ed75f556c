/*
 * Turns the picked date into a string with DateFormatter, parses it into
 * ListPriceDynamic.startDate, and shows that date in the start date view as dd-MMM-yyyy.
 */
package com.dorlaza.currency_exchange_rates_free;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class DynamicStartDateSetListener implements DatePickerDialog.OnDateSetListener{
	final ListPriceDynamic dynamic;
	
	DynamicStartDateSetListener(ListPriceDynamic dynamic){
		this.dynamic = dynamic;
	}
	
	public void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		// DatePickerDialog gives a zero-based month (January is 0), passed unchanged to
		// DateFormatter.
		String result = DateFormatter.formatDate(dayOfMonth, 
				monthOfYear, year);
        
		dynamic.startDate = DateTimeHelper.parseDate(result);
        dynamic.startDateView.setText(DateTimeHelper.formatDate(dynamic.startDate, "dd-MMM-yyyy"));
		
	}
}
