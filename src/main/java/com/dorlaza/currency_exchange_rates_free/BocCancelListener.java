/*
 * Dialog cancel hook: cancelling interrupts the worker held by ThreadManager and waits there until
 * that thread has terminated.
 */
package com.dorlaza.currency_exchange_rates_free;

import android.content.DialogInterface;

class BocCancelListener implements DialogInterface.OnCancelListener {
    final ListMainBoc list;

    BocCancelListener(ListMainBoc list) {
        this.list = list;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        ThreadManager.interruptThread();
    }
}
