package com.dorlaza.dialogs;

import android.content.DialogInterface;

class SourceChoiceOkListener implements android.content.DialogInterface.OnClickListener {

    final SourceChoiceDialog sourceDialog;
    SourceChoiceOkListener(SourceChoiceDialog sourceDialog) {
        this.sourceDialog = sourceDialog;
    }

    /**
     * OK confirms the choice. The handled flag keeps a later cancel or onDestroyView() from repeating it.
     */
    public void onClick(DialogInterface dialog, int which) {
        sourceDialog.confirmChoice();
    }

}
