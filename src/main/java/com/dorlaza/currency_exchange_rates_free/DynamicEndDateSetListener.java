/*
 * Turns the picked date into a string with DateFormatter, parses it into ListPriceDynamic.endDate,
 * and shows that date in the end date view as dd-MMM-yyyy.
 */
package com.dorlaza.currency_exchange_rates_free;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class DynamicEndDateSetListener implements DatePickerDialog.OnDateSetListener{

	final ListPriceDynamic dynamic;
	
	DynamicEndDateSetListener(ListPriceDynamic dynamic){
		this.dynamic = dynamic;
	}
	
	public void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		// DatePickerDialog gives a zero-based month (January is 0), passed unchanged to
		// DateFormatter.
		String result = DateFormatter.formatDate(dayOfMonth, 
				monthOfYear, year);
		dynamic.endDate = DateTimeHelper.parseDate(result);
        dynamic.endDateView.setText(DateTimeHelper.formatDate(dynamic.endDate, "dd-MMM-yyyy"));
		
	}
}
