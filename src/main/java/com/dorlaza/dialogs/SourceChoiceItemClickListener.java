/*
 * Routes a tap on a source row to RadioChoiceAdapter.selectButton(), passing the radio button
 * found by id inside the tapped row view and the row's position. It reads sourceDialog.adapter at
 * tap time, so it always uses the adapter created by the latest onCreateDialog().
 */
package com.dorlaza.dialogs;

import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioButton;

import com.dorlaza.currency_exchange_rates_free.R;

class SourceChoiceItemClickListener implements android.widget.AdapterView.OnItemClickListener {

    final SourceChoiceDialog sourceDialog;
    SourceChoiceItemClickListener(SourceChoiceDialog sourceDialog) {
        this.sourceDialog = sourceDialog;
    }

	public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
		sourceDialog.adapter.selectButton(
				(RadioButton) itemView.findViewById(R.id.uiRadioChoise), position);
	}

}
