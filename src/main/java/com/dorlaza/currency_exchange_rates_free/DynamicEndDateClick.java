package com.dorlaza.currency_exchange_rates_free;

import android.view.View;

/**
 * End date field click: passes the end date view to showDatePicker.
 */
class DynamicEndDateClick implements View.OnClickListener{

	final ListPriceDynamic dynamic;
	
	DynamicEndDateClick(ListPriceDynamic dynamic){
		this.dynamic = dynamic;
	}
	
	public void onClick(View v) {
		dynamic.showDatePicker(dynamic.endDateView);		
	}
}
