/*
 * Dispatches message codes to the list on the handler's thread: 0 finished, 1 interrupted, 3
 * processing, and every other code counts as a failed load.
 */
package com.dorlaza.currency_exchange_rates_free;

import android.os.Handler;
import android.os.Message;

final class CbrMessageHandler implements Handler.Callback {
    private ListMainCbr list;
    private int retryCount;

    public CbrMessageHandler(ListMainCbr list) {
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
            list.onProcessing();
        } else {
            // After six consecutive failures, each of which reloads, the seventh shows the
            // no-internet dialog and resets retryCount; a success also resets it.
            if (retryCount > 5) {
                this.retryCount = 0;
                list.showNoInternetDialog();
            } else {
                this.retryCount++;
                list.loadData();
            }
        }
        return true;
    }
}
