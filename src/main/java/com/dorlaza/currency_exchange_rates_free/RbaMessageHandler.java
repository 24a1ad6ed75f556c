/*
 * Routes worker codes to the Rba list: 0 finished, 1 interrupted, 3 processing, and all other
 * codes a failed feed load.
 */
package com.dorlaza.currency_exchange_rates_free;

import android.os.Handler;
import android.os.Message;

final class RbaMessageHandler implements Handler.Callback {
    private ListMainRba list;
    private int retryCount;

    public RbaMessageHandler(ListMainRba list) {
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
            // loadRss is retried while retryCount is 0 to 5, six times in all; the seventh failure
            // shows the error dialog and resets the count.
            if (retryCount > 5) {
                this.retryCount = 0;
                list.showErrorDialog();
            } else {
                this.retryCount++;
                list.loadRss();
            }
        }
        return true;
    }
}
