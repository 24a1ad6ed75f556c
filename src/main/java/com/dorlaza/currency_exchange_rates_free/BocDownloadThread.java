/*
 * Worker that downloads the text at url, turns it into an XML parser and stores the rates. It
 * reports each stage to list.handler as a message code: 1 interrupted, 2 empty or failed download,
 * 3 download done, 0 all stored. Interrupt checks sit between the stages, so a cancel takes effect
 * at the next stage boundary.
 */
package com.dorlaza.currency_exchange_rates_free;

import org.xmlpull.v1.XmlPullParser;

class BocDownloadThread extends Thread {
    final ListMainBoc list;
    private final String url;

    BocDownloadThread(ListMainBoc list, String url) {
        super();

        this.list = list;
        this.url = url;
    }

    @Override
    public void run() {
        currentThread().setPriority(Thread.MAX_PRIORITY);
        String result = RateDownloader.downloadString(url, list.handler, currentThread());

        if (currentThread().isInterrupted()) {
            list.handler.sendEmptyMessage(1);

            return;
        }

        // Empty text sets noInternet before code 2, which the message handler turns into a retry
        // or an error dialog.
        if (result == null || result.length() == 0) {
            list.noInternet = true;
            list.handler.sendEmptyMessage(2);

            return;
        }

        if (currentThread().isInterrupted()) {
            list.handler.sendEmptyMessage(1);

            return;
        } else {
            list.handler.sendEmptyMessage(3);
        }

        XmlPullParser curr = CurrencyRateParser.createParser(result);

        if (currentThread().isInterrupted()) {
            list.handler.sendEmptyMessage(1);

            return;
        } else {
            CurrencyRateParser.storeDescriptionRates(curr, list.handler, currentThread());
        }

        if (currentThread().isInterrupted()) {
            list.handler.sendEmptyMessage(1);

            return;
        } else {
            list.handler.sendEmptyMessage(0);
        }
    }
}
