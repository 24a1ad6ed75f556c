/*
 * Background thread that downloads the text at url, wraps it in an XML pull parser and stores
 * coded rates through CurrencyRateParser, reporting to the ListMainRba handler with empty
 * messages. It sends 1 at any interruption check that finds the thread interrupted, 2 after an
 * empty or null download, 3 before parsing and 0 once storing completes.
 */
package com.dorlaza.currency_exchange_rates_free;

import org.xmlpull.v1.XmlPullParser;

class RbaLoadThread extends Thread{
	private final String url;
	
	final ListMainRba rba;
	RbaLoadThread(ListMainRba rba, String url ){
		super();
		this.rba = rba;
		this.url = url;
	}

	public void run(){
		String res;
		currentThread().setPriority(Thread.MAX_PRIORITY);

		res = RateDownloader.downloadString(url, rba.handler, currentThread());
		if(currentThread().isInterrupted()){
			rba.handler.sendEmptyMessage(1);
			return;
		}
		if((res == null) || (res.length()==0)) {
			
			// errorShown is set before message 2 is sent, so it already holds when the handler
			// takes that message.
			rba.errorShown = true;// Показываем ошибку 
			rba.handler.sendEmptyMessage(2);
			return;
		}

		rba.handler.sendEmptyMessage(3);
		XmlPullParser parser = CurrencyRateParser.createParser(res);
		//Check users interruption
		if(currentThread().isInterrupted()){
			rba.handler.sendEmptyMessage(1);
			return;
		}
		CurrencyRateParser.storeCodedRates(parser, rba.handler, currentThread());
		//Check users interruption
		if(currentThread().isInterrupted()){
			rba.handler.sendEmptyMessage(1);
			return;
		}
		// Update view with data from db
		rba.handler.sendEmptyMessage(0);
	}
}
