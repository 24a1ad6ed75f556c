package com.dorlaza.currency_exchange_rates_free;

import android.content.DialogInterface;

class CbrConfirmClickListener implements DialogInterface.OnClickListener {
    final ListMainCbr list;

    CbrConfirmClickListener(ListMainCbr list) {
        this.list = list;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Other buttons do nothing. Without a network the error dialog is shown instead, and mode
        // is left unchanged.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            list.cancelled = true;
            boolean isNetworkAvailable = list.connectionChecker.isNetworkAvailable();

            if (isNetworkAvailable) {
                list.mode = 1;
                list.loadData();
            } else {
                list.showNoInternetDialog();
            }
        }
    }
}
