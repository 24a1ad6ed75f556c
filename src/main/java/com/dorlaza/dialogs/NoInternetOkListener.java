/*
 * Handles the no-internet dialog's OK button; onClick() is empty, so the click only dismisses the
 * dialog.
 */
package com.dorlaza.dialogs;

import android.content.DialogInterface;

class NoInternetOkListener implements android.content.DialogInterface.OnClickListener {

    final NoInternetDialog dialog;
    NoInternetOkListener(NoInternetDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(DialogInterface dialog, int which) {
    }
}
