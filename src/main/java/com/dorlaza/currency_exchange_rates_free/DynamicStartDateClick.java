package com.dorlaza.currency_exchange_rates_free;

import android.view.View;

/**
 * Start date field click: passes the start date view to showDatePicker.
 */
class DynamicStartDateClick implements View.OnClickListener{

	final ListPriceDynamic dynamic;
	
	DynamicStartDateClick(ListPriceDynamic dynamic){
		this.dynamic = dynamic;
	}
	
	public void onClick(View v) {
		dynamic.showDatePicker(dynamic.startDateView);		
	}
}
