/*
 * Runs one AsyncTask. doInBackground sleeps 500 ms on a background thread, then onPostExecute, on
 * the UI thread, builds main's animation and starts it on main.loadingLayout. An interrupted sleep
 * only prints its stack trace and still lets the animation start.
 */
package com.dorlaza.currency_exchange_rates_free;

import android.os.AsyncTask;

/**
 * Waits half a second off the UI thread, then starts the loading animation on the UI thread.
 */
class SplashAnimationTask extends AsyncTask<Void, Void, Void>{
	final ActivityMain main;

	SplashAnimationTask(ActivityMain main){
		this.main = main;
	}

	@Override	protected Void doInBackground(Void... params) {
		try {
			Thread.sleep(500);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		return null;		
	}

	protected void onPostExecute(Void result) {

		main.initAnimation();
		// If initAnimation left the animation null, it is built once more before starting.
		if(main.animation != null)
		
			main.loadingLayout.startAnimation(main.animation);
		else{
			main.initAnimation();
			main.loadingLayout.startAnimation(main.animation);			
		}
	}

}
