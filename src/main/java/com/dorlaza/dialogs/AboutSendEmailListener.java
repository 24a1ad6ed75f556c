package com.dorlaza.dialogs;

import android.view.View;

/**
 * Forwards a tap on the About dialog's send-email image button to AboutDialog.sendEmail(), as the
 * mail text does.
 */
class AboutSendEmailListener implements android.view.View.OnClickListener {

    final AboutDialog aboutDialog;
    AboutSendEmailListener(AboutDialog aboutDialog) {
        this.aboutDialog = aboutDialog;
    }

    public void onClick(View view) {
		
		aboutDialog.sendEmail();
	}
    
}
