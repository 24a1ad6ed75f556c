package com.dorlaza.currency_exchange_rates_free;

import android.content.DialogInterface;

/**
 * Dialog button listener for the Ecb source; every button, whatever whichButton is, is ignored.
 */
class EcbDialogClickListener implements DialogInterface.OnClickListener {

    private final ActivitySourceEcb activity;

    EcbDialogClickListener(ActivitySourceEcb act) {
        activity = act;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        // Nothing to do, the dialog is simply dismissed
    }
}
