/*
 * The constructors build the list of sources from three parallel string arrays. onCreateDialog()
 * shows them in a single-choice ListView backed by a new RadioChoiceAdapter, and row taps go to
 * that adapter. On confirmation the dialog either finishes the host activity with result code 2
 * when the selection changed or, when built with returnToMain true, asks ActivityMain to open the
 * selected source. confirmChoice() reads the adapter, so onCreateDialog() must have run before it.
 */
package com.dorlaza.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.dorlaza.currency_exchange_rates_free.ActivityMain;
import com.dorlaza.currency_exchange_rates_free.CurExRatesApplication;
import com.dorlaza.currency_exchange_rates_free.CurrencyItem;
import com.dorlaza.currency_exchange_rates_free.R;
import com.dorlaza.currency_exchange_rates_free.RadioChoiceAdapter;
import com.dorlaza.currency_exchange_rates_free.StringResources;

import java.util.ArrayList;

/**
 * Lists the sources as radio rows. OK, cancel and onDestroyView() all end in confirmChoice(), which acts once
 * per onCreateDialog() call.
 */
public final class SourceChoiceDialog extends android.support.v4.app.DialogFragment {

	/**
	 * Package-private so SourceChoiceItemClickListener can reach it. It is replaced on each
	 * onCreateDialog().
	 */
	RadioChoiceAdapter adapter;
	private StringResources strings;

	/**
	 * Picks the confirm path; only the second constructor sets it.
	 */
	private boolean returnToMain = false;
	
	private boolean handled;

	/**
	 * Raw list of CurrencyItem in the order of R.array.Source; each item holds the bank name, the
	 * app title plus a space plus the base code, the numeric code and the base code.
	 */
	private ArrayList sources;

	public SourceChoiceDialog() {
		strings = StringResources.getInstance();
		// Resources come from the application context, so the list can be built before the
		// fragment has an activity.
		String[] bankNames = CurExRatesApplication.getAppContext().getResources().getStringArray(R.array.Source);
		String[] baseCodes = CurExRatesApplication.getAppContext().getResources().getStringArray(R.array.SourceBaseCodeOfCurrency);
		String[] numCodes = CurExRatesApplication.getAppContext().getResources().getStringArray(R.array.SourceNumCodeOfCurrency);
		sources = new ArrayList<>();
		for (int i = 0; i < bankNames.length; i++)
			sources.add( new CurrencyItem(bankNames[i], strings.getString(R.string.TitleApp) + " " + baseCodes[i], numCodes[i], baseCodes[i]));
	}

	/**
	 * Builds the same list as the no-argument constructor and also records which confirm path to
	 * take.
	 */
	public SourceChoiceDialog(boolean returnToMain) {
		this.returnToMain = returnToMain;
		strings = StringResources.getInstance();
		String[] bankNames = CurExRatesApplication.getAppContext().getResources().getStringArray(R.array.Source);
		String[] baseCodes = CurExRatesApplication.getAppContext().getResources().getStringArray(R.array.SourceBaseCodeOfCurrency);
		String[] numCodes = CurExRatesApplication.getAppContext().getResources().getStringArray(R.array.SourceNumCodeOfCurrency);
		sources = new ArrayList<>();
		for (int i = 0; i < bankNames.length; i++)
			sources.add( new CurrencyItem(bankNames[i], strings.getString(R.string.TitleApp) + " " + baseCodes[i], numCodes[i], baseCodes[i]));
	}

	/**
	 * With returnToMain false, it finishes only if the adapter reports a changed selection and
	 * otherwise does nothing; with returnToMain true, it always opens the selected source.
	 */
	final void confirmChoice() {
		// handled lets the first of OK, cancel or onDestroyView() act. Later calls do nothing until onCreateDialog() clears
		// it.
		if (!handled) {
			handled = true;
			if (!returnToMain) {
				if (adapter.hasSelectionChanged()) {
					setResultAndFinish();
				}
			} else {
				returnToMainActivity();
			}
		}
	}

	private void setResultAndFinish() {
		// Sets the result before finish() so that the code 2 goes back with the finished activity.
		getActivity().setResult(2);
		getActivity().finish();
	}

	/**
	 * The cast requires getActivity() to be an ActivityMain whenever returnToMain is true.
	 */
	private void returnToMainActivity() {
		((ActivityMain) getActivity()).openSelectedSource();
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Clearing handled here lets each newly created dialog confirm once, and the fresh adapter
		// starts from the list in sources.
		handled = false;
		adapter = new RadioChoiceAdapter(getActivity(),
				R.layout.item_choice_source, sources);
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		LayoutInflater inflater = getActivity().getLayoutInflater();
		View view = inflater.inflate(R.layout.dialog_choise_source, null);

		ListView list = (ListView) view.findViewById(R.id.listOfSource);
		list.setVerticalFadingEdgeEnabled(true);
		list.setHorizontalFadingEdgeEnabled(true);
        // Older platforms use a transparent cache color hint so scrolling does not paint a solid
        // background behind the rows.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
			list.setCacheColorHint(Color.TRANSPARENT);
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		list.setAdapter(adapter);

		list.setOnItemClickListener(new SourceChoiceItemClickListener(this));

		builder.setView(view);
		builder.setNeutralButton(R.string.uiTextButtonOK, new SourceChoiceOkListener(this));

		builder.setOnCancelListener(new SourceChoiceCancelListener(this));

		// A cancelable dialog lets the back key cancel it, which reaches
		// SourceChoiceCancelListener.
		builder.setCancelable(true);

		return builder.create();
	}

	@Override
    public void onDestroyView() {
		// Runs before super.onDestroyView(). If OK or cancel already confirmed, this call does nothing.
		confirmChoice();
		super.onDestroyView();
	}

}
