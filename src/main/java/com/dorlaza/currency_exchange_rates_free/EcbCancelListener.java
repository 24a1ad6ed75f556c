/*
 * On dialog cancel, calls ThreadManager.interruptThread; the load threads check isInterrupted
 * between steps and then stop.
 */
package com.dorlaza.currency_exchange_rates_free;

import android.content.DialogInterface;

class EcbCancelListener implements DialogInterface.OnCancelListener{
	final ListMainEcb ecb;
	
	EcbCancelListener(ListMainEcb ecb){
		this.ecb = ecb;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		ThreadManager.interruptThread();		
	}

}
