/*
 * Forwards a tap on the About dialog's mail address text to AboutDialog.sendEmail().
 */
package com.dorlaza.dialogs;

import android.view.View;

class AboutMailTextListener implements android.view.View.OnClickListener {

    final AboutDialog aboutDialog;
    AboutMailTextListener(AboutDialog aboutDialog) {
        this.aboutDialog = aboutDialog;
    }

	public void onClick(View view) {
		aboutDialog.sendEmail();
	}

}
