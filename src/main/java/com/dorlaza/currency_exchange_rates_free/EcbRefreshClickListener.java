package com.dorlaza.currency_exchange_rates_free;

import android.view.View;

/**
 * Refresh button: starts another load through loadData.
 */
class EcbRefreshClickListener implements View.OnClickListener{
	final ListMainEcb ecb; 
	
	EcbRefreshClickListener(ListMainEcb ecb){
		this.ecb = ecb;
	}

	public void onClick(View v) {
		ecb.loadData();
	}

}
