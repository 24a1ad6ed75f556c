/*
 * Converts amounts between two edit fields, left in the source currency saved in preferences and
 * right in the currency described by the NUM_CODE, CHAR_CODE, VALUE and NOMINAL arguments.
 * onCreateDialog() parses rate and nominal, shows flags and codes, and attaches the rate watcher
 * at once, while the left and right watchers are attached later by the focus listeners. Each focus
 * listener attaches the focused field's watcher and removes the other one, so a result written
 * into one field does not set off the opposite conversion. The convert methods read the rate and
 * nominal fields that readRate() and onCreateDialog() write.
 */
package com.dorlaza.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorlaza.currency_exchange_rates_free.ActivitySourceCbr;
import com.dorlaza.currency_exchange_rates_free.CurExRatesApplication;
import com.dorlaza.currency_exchange_rates_free.CurrencyItem;
import com.dorlaza.currency_exchange_rates_free.ImageCache;
import com.dorlaza.currency_exchange_rates_free.R;
import com.dorlaza.currency_exchange_rates_free.StringResources;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * Converts between the stored source currency (left) and the currency read from getArguments() under
 * CHAR_CODE (right). rate is the left-currency price of nominal units of the right currency.
 */
public final class ConvertCurrencyDialog extends android.support.v4.app.DialogFragment {

	EditText leftEdit;

	EditText rightEdit;

	/**
	 * Units of the right currency that rate prices. It is 0 when NOMINAL does not parse, and both
	 * convert methods then do nothing.
	 */
	double nominal;

	/**
	 * Set from VALUE in onCreateDialog() and later from rateEdit by readRate(). A value of 0
	 * blocks both conversions.
	 */
	double rate;

	EditText rateEdit;
	TextView nominalText;
	/**
	 * Attached to rateEdit for the dialog's whole life. leftWatcher and rightWatcher are added and
	 * removed by the focus listeners.
	 */
	TextWatcher rateWatcher;

	TextWatcher leftWatcher;

	TextWatcher rightWatcher;
	
	ImageView leftImage;
	ImageView rightImage;
	/**
	 * Index i pairs the i-th entries of the three source arrays, and the saved preference indexes
	 * this list.
	 */
	private ArrayList<CurrencyItem> sources;
	private StringResources strings;
	private TextView leftLabel;
	TextView rightLabel;

	public ConvertCurrencyDialog() {
		strings = StringResources.getInstance();
	}
	
	/**
	 * Detaches both amount watchers before writing "0", so the writes start no conversion, then
	 * rereads the rate. The watchers stay off until a focus change adds one back.
	 */
	final void resetFields() {
		leftEdit.removeTextChangedListener(leftWatcher);
		leftEdit.setText("0");
		rightEdit.removeTextChangedListener(rightWatcher);
		rightEdit.setText("0");
		readRate();
	}

	/**
	 * Returns true only for non-empty text that parses to a non-zero number. A parse failure sets
	 * rate to 0, empty text leaves rate unchanged, and "0" stores 0; all three return false.
	 */
	final boolean readRate() {
		boolean valid = false;
		if (rateEdit.getText().toString().length() != 0)
			try {
				rate = Double.parseDouble(rateEdit.getText().toString());
				if (rate != 0) {
					valid = true;
				}
			} catch (NumberFormatException e) {
				rate = 0;
			}
		return valid;
	}

	/**
	 * Does nothing when rate or nominal is 0 or the left text is longer than 10 characters, writes
	 * the zero string for empty text, and otherwise converts. Example: 100 on the left, rate 75.5
	 * and nominal 1 give 1.3245..., shown as 1.32.
	 */
	final void convertLeftToRight() {
		if (rate != 0 && nominal != 0)
			if (leftEdit.getText().toString().length() > 10) {
			} else if (leftEdit.getText().toString().length() == 0) {
				rightEdit
						.setText(strings.getString(R.string.convert_zero_value));
			} else {
				rightEdit.setText(forwardConversion(
						Double.parseDouble(leftEdit.getText().toString()), rate,
						nominal));
			}
	}

	/**
	 * Mirror of convertLeftToRight() that writes into the left field. Example: 10 on the right,
	 * rate 30 and nominal 100 give 10 * 30 / 100 = 3, shown as 3.00.
	 */
	final void convertRightToLeft() {
		if (rate != 0 && nominal != 0)
			if (rightEdit.getText().toString().length() > 10) {
			} else if (rightEdit.getText().toString().length() == 0) {
				leftEdit
						.setText(strings.getString(R.string.convert_zero_value));
			} else {
				leftEdit.setText(reverseConversion(Double.parseDouble(rightEdit
						.getText().toString()), rate, nominal));
			}
	}

	/**
	 * new BigDecimal(double) keeps the exact binary value of the quotient, so the half-up rounding
	 * to 2 places works on that value rather than on a decimal string.
	 */
	private strictfp String forwardConversion(double valueLeft, double rate,
			double nominal) {
		// Round half up to 2 decimal places.
		BigDecimal result = new BigDecimal(valueLeft * nominal / rate);
		return String.valueOf(result.setScale(2, BigDecimal.ROUND_HALF_UP));
	}

	private strictfp String reverseConversion(double valueRight, double rate,
			double nominal) {
		// Round half up to 2 decimal places.
		BigDecimal result = new BigDecimal(valueRight * rate / nominal);
		return String.valueOf(result.setScale(2, BigDecimal.ROUND_HALF_UP));
	}
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Use the Builder class for convenient dialog construction
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		LayoutInflater inflater = getActivity().getLayoutInflater();
		View view = inflater.inflate(R.layout.dialog_convert_currency, null);
		
		// The loop below runs over bankNames, so the other two arrays need at least as many
		// entries.
		String[] bankNames = CurExRatesApplication.getAppContext().getResources().getStringArray(R.array.Source);
		String[] baseCodes = CurExRatesApplication.getAppContext().getResources().getStringArray(R.array.SourceBaseCodeOfCurrency);
		String[] numCodes = CurExRatesApplication.getAppContext().getResources().getStringArray(R.array.SourceNumCodeOfCurrency);
		sources = new ArrayList<>();
		for (int i = 0; i < bankNames.length; i++)
			sources.add( new CurrencyItem(bankNames[i], strings.getString(R.string.TitleApp) + " " + baseCodes[i], numCodes[i], baseCodes[i]));

		leftImage = (ImageView) view.findViewById(R.id.image_left);
		// Saved source index, 0 when unset. It must be below sources.size(), or get() throws.
		int preference = getActivity().getSharedPreferences(strings.getString(R.string.PREFS_NAME), Context.MODE_PRIVATE).
						getInt(strings.getString(R.string.PREFS_SOURCE), 0);
		leftImage.setImageBitmap(ImageCache.getFlag(sources.get(preference).getNumCode()));

		leftLabel = (TextView) view.findViewById(R.id.uiTextViewLeft);
		leftLabel.setText(sources.get(preference).getBaseCode());

		rightImage = (ImageView) view.findViewById(R.id.image_right);
		rightImage.setImageBitmap( ImageCache.getFlag(getArguments().getString("NUM_CODE")));

		rateEdit = (EditText) view
				.findViewById(R.id.uiTextViewUsdRateValue);
		nominalText = (TextView) view
				.findViewById(R.id.uiTextViewNominalValue);

		rateWatcher = new ConvertRateWatcher(this);

		try {
			// A comma decimal separator is accepted, so "75,5" becomes 75.5. Text that does not
			// parse gives rate 0.
			rate = Double.parseDouble(getArguments().getString("VALUE").replace(
					',', '.'));

		} catch (NumberFormatException e) {
			rate = 0;
		}
		// Shown with four places, e.g. 75.5 as 75.5000. readRate() later reparses this rounded
		// text, so from then on rate holds the four-place value.
		BigDecimal rateDecimal = new BigDecimal(rate);
		rateEdit.setText(String.valueOf(rateDecimal.setScale(4, BigDecimal.ROUND_HALF_UP)));

		// The label shows NOMINAL as given, with commas replaced, while nominal gets the parsed
		// value or 0.
		nominalText.setText(getArguments().getString("NOMINAL").replace(
				',', '.'));
		try {
			nominal = Double.parseDouble(getArguments().getString("NOMINAL")
					.replace(',', '.'));

		} catch (NumberFormatException e) {
			nominal = 0;
		}

		rightLabel = (TextView) view.findViewById(R.id.uiTextViewRight);
		rightLabel.setText(getArguments().getString("CHAR_CODE"));
		leftEdit = (EditText) view.findViewById(R.id.uiEditTextLeft);
		leftEdit.setText(strings.getString(R.string.convert_zero_value));
		rightEdit = (EditText) view.findViewById(R.id.uiEditTextRight);
		rightEdit.setText(strings.getString(R.string.convert_zero_value));
		// Created here, but leftEdit and rightEdit carry no watcher until a focus listener adds
		// one.
		rightWatcher = new ConvertRightWatcher(this);
		leftWatcher = new ConvertLeftWatcher(this);
		leftEdit.setOnFocusChangeListener(new ConvertLeftFocusListener(this));
		rightEdit.setOnFocusChangeListener(new ConvertRightFocusListener(this));
		rateEdit.addTextChangedListener(rateWatcher);

		// Close reuses the shared ActivitySourceCbr.dialogListener.
		builder.setView(view).setNeutralButton(R.string.TextButtonClose, ActivitySourceCbr.dialogListener);

		return builder.create();
	}
}
