/*
 * On dialog cancel, calls ThreadManager.interruptThread; the load threads check isInterrupted
 * between steps and then stop.
 */
package com.dorlaza.currency_exchange_rates_free;

import android.content.DialogInterface;

class DynamicCancelListener implements DialogInterface.OnCancelListener{
	final ListPriceDynamic dynamic;
	
	DynamicCancelListener(ListPriceDynamic dynamic){
		this.dynamic = dynamic;
	}
	
	@Override
	public void onCancel(DialogInterface dialog) {
		ThreadManager.interruptThread();			
	}

}
