/*
 * Whichever view is clicked, the list's loadButton is passed to onLoadClick, so every option runs
 * the same load.
 */
package com.dorlaza.currency_exchange_rates_free;

import android.view.View;

/**
 * Option click: passes the load button to onLoadClick.
 */
class DynamicLoadClick implements View.OnClickListener{
	final ListPriceDynamic dynamic;
	
	DynamicLoadClick(ListPriceDynamic dynamic){
		this.dynamic = dynamic;
	}
	
	public void onClick(View v) {
		dynamic.onLoadClick(dynamic.loadButton);		
	}
}
