/*
 * A click calls rba.loadRss() to start another load of the rates.
 */
package com.dorlaza.currency_exchange_rates_free;

import android.view.View;

class RbaRefreshClickListener implements View.OnClickListener {
	final ListMainRba rba;
	
	RbaRefreshClickListener(ListMainRba rba){
		this.rba = rba;
	}

	@Override
	public void onClick(View v) {
		rba.loadRss();
	}

}
