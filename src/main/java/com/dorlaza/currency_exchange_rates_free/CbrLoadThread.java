/*
 * Runs one CBR rates load on a worker thread. It downloads the text at url, builds a pull parser
 * over it, then stores its valutes for cbr.queryDate in the given mode, reporting each outcome to
 * cbr.handler as an empty message. Between steps it checks its own interrupt flag, so an
 * interrupted load stops at the next check with message 1 and neither parses nor stores further.
 * It also passes itself to the downloader and the storer, so they can check the same flag.
 */
package com.dorlaza.currency_exchange_rates_free;

import org.xmlpull.v1.XmlPullParser;

/**
 * Loads rates off the UI thread. Handler messages: 3 before parsing, 0 when stored, 1 on
 * interruption, 2 when the download is null or empty.
 */
class CbrLoadThread extends Thread{
	private final String url;
	private final int mode;
	final ListMainCbr cbr;

	CbrLoadThread(ListMainCbr cbr, String url, int mode ){
		this.cbr = cbr;
		this.url = url;
		this.mode = mode;		
	}

	@Override
	public void run(){
		String res;
		currentThread().setPriority(Thread.MAX_PRIORITY);
		// Downloading raw data
		res = RateDownloader.downloadString(url, cbr.handler, currentThread());
		if(currentThread().isInterrupted()){
			cbr.handler.sendEmptyMessage(1);
			return;
		}
		// Null and empty downloads count as failures. noInternet is set before message 2 is sent,
		// so it is already set when the message is handled.
		if((res == null) || (res.length()==0)) 
		{
			cbr.noInternet = true;
			cbr.handler.sendEmptyMessage(2);
			return;
		}
		//Check users interruption
		if(currentThread().isInterrupted()){
			cbr.handler.sendEmptyMessage(1);
			return;
		}
		cbr.handler.sendEmptyMessage(3);
		// Parse data and store in into db
		XmlPullParser parser = CurrencyRateParser.createParser(res);
		//Check users interruption
		if(currentThread().isInterrupted()){
			cbr.handler.sendEmptyMessage(1);
			return;
		}
		CurrencyRateParser.storeValutes(cbr.getActivity(), parser, cbr.queryDate, mode, cbr.handler, currentThread());
		//Check users interruption
		if(currentThread().isInterrupted()){
			cbr.handler.sendEmptyMessage(1);
			return;
		}

		// Update view with data from db
		cbr.handler.sendEmptyMessage(0);		
	}
}
