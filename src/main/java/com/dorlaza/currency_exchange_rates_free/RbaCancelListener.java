/*
 * On dialog cancel, calls ThreadManager.interruptThread; the load threads check isInterrupted
 * between steps and then stop.
 */
package com.dorlaza.currency_exchange_rates_free;

import android.content.DialogInterface;

class RbaCancelListener implements DialogInterface.OnCancelListener {
	final ListMainRba rba;
	
	RbaCancelListener(ListMainRba rba){
		this.rba = rba;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		ThreadManager.interruptThread();
	}

}
