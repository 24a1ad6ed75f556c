package com.dorlaza.currency_exchange_rates_free;

import android.content.DialogInterface;

/**
 * Dialog button listener for the Rba source; every button, whatever whichButton is, is ignored.
 */
class RbaDialogClickListener implements DialogInterface.OnClickListener {

    private final ActivitySourceRba activity;

    RbaDialogClickListener(ActivitySourceRba act) {
        activity = act;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        // Nothing to do, the dialog is simply dismissed
    }
}
