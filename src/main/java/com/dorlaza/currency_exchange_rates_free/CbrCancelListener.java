/*
 * Cancelling the dialog interrupts the thread stored in ThreadManager and blocks until it
 * terminates, so no load keeps running.
 */
package com.dorlaza.currency_exchange_rates_free;

import android.content.DialogInterface;

class CbrCancelListener implements DialogInterface.OnCancelListener {
    final ListMainCbr list;

    CbrCancelListener(ListMainCbr list) {
        this.list = list;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        ThreadManager.interruptThread();
    }
}
