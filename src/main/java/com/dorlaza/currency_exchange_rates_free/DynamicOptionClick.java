package com.dorlaza.currency_exchange_rates_free;

import android.view.View;

/**
 * Option click: passes the load button to onLoadClick.
 */
class DynamicOptionClick implements View.OnClickListener{
	final ListPriceDynamic dynamic;
	
	DynamicOptionClick(ListPriceDynamic dynamic){
		this.dynamic = dynamic;
	}
	
	public void onClick(View v) {
		dynamic.onLoadClick(dynamic.loadButton);		
	}
}
