/*
 * Runs when the source dialog is cancelled, which setCancelable(true) allows: it logs the event
 * and calls confirmChoice(), so a cancel still applies the selection.
 */
package com.dorlaza.dialogs;

import android.content.DialogInterface;
import android.util.Log;

import com.dorlaza.currency_exchange_rates_free.AppConstants;

class SourceChoiceCancelListener implements android.content.DialogInterface.OnCancelListener {

    final SourceChoiceDialog sourceDialog;
    SourceChoiceCancelListener(SourceChoiceDialog sourceDialog) {
        this.sourceDialog = sourceDialog;
    }

    public void onCancel(DialogInterface dialog) {
        Log.v(AppConstants.logTag, "onCancel");
        sourceDialog.confirmChoice();
    }

}
