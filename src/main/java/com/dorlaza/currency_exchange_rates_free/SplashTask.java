/*
 * Sleeps 1.5 seconds off the UI thread, then on the UI thread tells the main activity to hide
 * loading and open the source.
 */
package com.dorlaza.currency_exchange_rates_free;

import android.os.AsyncTask;

class SplashTask extends AsyncTask<Void, Void, Void> {
	final ActivityMain activity;

	SplashTask(ActivityMain context) {
		super();		
		activity = context;	
	}
	
	protected Void doInBackground(Void... unused) {
		try {
			Thread.sleep(1500);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		return null;
	}

	protected void onPostExecute(Void unused) {
		activity.hideLoadingAndOpenSource();
	}
}
