package com.dorlaza.dialogs;

import android.content.DialogInterface;

/**
 * Handles the About dialog's OK button; onClick() is empty, so the click only dismisses the
 * dialog.
 */
class AboutOkListener implements android.content.DialogInterface.OnClickListener {
	final AboutDialog aboutDialog;
    AboutOkListener(AboutDialog aboutDialog) {
        this.aboutDialog = aboutDialog;
    }
	
	public void onClick(DialogInterface dialog, int which) {
	}
}
