package com.dorlaza.currency_exchange_rates_free;

import org.xmlpull.v1.XmlPullParser;

/**
 * Same flow as the other loaders. Messages: 3 before parsing, 0 when stored, 1 on interruption, 2
 * on a null or empty download.
 */
class EcbLoadThread extends Thread {
	private final String url;
	final ListMainEcb ecb;
	
	EcbLoadThread(ListMainEcb ecb, String url ){
		this.ecb = ecb;
		this.url = url;
	}
	
	@Override
	public void run(){
		String res;
		currentThread().setPriority(Thread.MAX_PRIORITY);
		// Downloading raw data
		res = RateDownloader.downloadString(url, ecb.handler, currentThread());
		if(currentThread().isInterrupted()){
			ecb.handler.sendEmptyMessage(1);
			return;
		}
		// noInternet is set before message 2, so the flag is set by the time the message is
		// handled.
		if((res == null) ||(res.length()==0)) 
		{
			ecb.noInternet = true;
			ecb.handler.sendEmptyMessage(2);
			return;			
		}
		//Check users interruption
		if(currentThread().isInterrupted()){
			ecb.handler.sendEmptyMessage(1);
			return;
		}
		ecb.handler.sendEmptyMessage(3);
		// Parse data and store in into db
		XmlPullParser parser = CurrencyRateParser.createParser(res);
		//Check users interruption
		if(currentThread().isInterrupted()){
			ecb.handler.sendEmptyMessage(1);
			return;
		}
		CurrencyRateParser.storeDateAttributeRates(parser, ecb.handler, currentThread());

		//Check users interruption
		if(currentThread().isInterrupted()){
			ecb.handler.sendEmptyMessage(1);
			return;
		}					

		// Update view with data from db
		ecb.handler.sendEmptyMessage(0);		
	}
}
