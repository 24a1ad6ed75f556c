/*
 * Dispatches message codes to the price list: 0 finished, 1 interrupted, 3 processing, and any
 * other code a failed load.
 */
package com.dorlaza.currency_exchange_rates_free;

import android.os.Handler;
import android.os.Message;

final class PriceDynamicMessageHandler implements Handler.Callback {
    private ListPriceDynamic list;
    private int retryCount;

    public PriceDynamicMessageHandler(ListPriceDynamic list) {
        this.list = list;
        this.retryCount = 0;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 0) {
            this.retryCount = 0;
            list.onLoadFinished();
        } else if (msg.what == 1) {
            list.onInterrupted();
        } else if (msg.what == 3) {
            list.showProcessing();
        } else {
            // Six failures in a row restart the load via startLoadingUrl; the seventh calls
            // showError and resets retryCount to 0.
            if (retryCount > 5) {
                this.retryCount = 0;
                list.showError();
            } else {
                this.retryCount++;
                list.startLoadingUrl();
            }
        }
        return true;
    }
}
