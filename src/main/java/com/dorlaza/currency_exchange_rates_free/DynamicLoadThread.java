/*
 * Background thread that downloads the text at url, wraps it in an XML pull parser and stores the
 * parsed rates by one of three routes chosen by ListPriceDynamic.dataSource. It reports progress
 * to the activity's handler with empty messages: 1 at any interruption check that finds the thread
 * interrupted, 2 when the download is null or empty, 3 just before storing, and 0 once storing
 * completes. Each early exit sends exactly one message and returns, so the handler never gets 0
 * after 1 or 2.
 */
package com.dorlaza.currency_exchange_rates_free;

import org.xmlpull.v1.XmlPullParser;

class DynamicLoadThread extends Thread{
	private final String url;
	final ListPriceDynamic dynamic;

	DynamicLoadThread(ListPriceDynamic dynamic, String url ){
		super();
		this.dynamic = dynamic;
		this.url = url;
	}

	@Override
	public void run(){
		String res;
		currentThread().setPriority(Thread.MAX_PRIORITY);
		// Downloading raw data
		res = RateDownloader.downloadString(url,dynamic.handler, currentThread());

		if(currentThread().isInterrupted()) {
			dynamic.handler.sendEmptyMessage(1);
			return;
		}
		if((res == null) || (res.length()==0)) {
			dynamic.handler.sendEmptyMessage(2);
			return;
		}


		// Parse data, calculate statistics and store in into db
		XmlPullParser parser = CurrencyRateParser.createParser(res);
		//Check users interruption
		if(currentThread().isInterrupted()){
			dynamic.handler.sendEmptyMessage(1);
			return;
		}
		dynamic.handler.sendEmptyMessage(3);

		// dataSource 0 stores records for the activity's numCode, 2 stores grouped rates, and
		// every other value stores stacked rates for currencyCode.
		if (ListPriceDynamic.dataSource == 0)
			CurrencyRateParser.storeRecords(dynamic.getActivity(),parser, dynamic.numCode, dynamic.handler, currentThread());
		else if(ListPriceDynamic.dataSource == 2)
			CurrencyRateParser.storeGroupedRates(parser, dynamic.handler, currentThread());
		else
			CurrencyRateParser.storeStackedRates(parser, dynamic.currencyCode, dynamic.handler, currentThread());
		//Check users interruption
		if(currentThread().isInterrupted()){
			dynamic.handler.sendEmptyMessage(1);
			return;
		}					

		// Update view with data from db
		dynamic.handler.sendEmptyMessage(0);		
	}
}
