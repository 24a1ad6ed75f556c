package com.dorlaza.currency_exchange_rates_free;

import android.content.DialogInterface;

/**
 * Dialog button listener for the Cbr source; every button, whatever whichButton is, is ignored.
 */
class CbrDialogClickListener implements DialogInterface.OnClickListener {

    private final ActivitySourceCbr activity;

    CbrDialogClickListener(ActivitySourceCbr act) {
        activity = act;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        // Nothing to do, the dialog is simply dismissed
    }
}
