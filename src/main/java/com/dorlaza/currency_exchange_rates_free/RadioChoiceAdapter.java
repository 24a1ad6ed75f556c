package com.dorlaza.currency_exchange_rates_free;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Single-choice list of sources, each row with a radio button, and the chosen position persisted
 * in preferences.
 */
public final class RadioChoiceAdapter extends ArrayAdapter {
    private ArrayList items;
    private LayoutInflater inflater;
    private RadioButton checkedButton;
    private int selectedPosition, savedPosition;

    /**
     * Every radio button getView has bound, repeats included, so selectButton can uncheck all but
     * the chosen one.
     */
    private ArrayList checkedButtons;
    private int layoutResource;

    /** Constructor. Loads the stored selected source from shared preferences */
    public RadioChoiceAdapter(Context context, int layoutResourceId, ArrayList objects) {
        super(context, layoutResourceId, objects);
        StringResources.getInstance();
        layoutResource = layoutResourceId;          // Layout of the view
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        items = objects;                            // List items
        /** Load and assign the selected source from shared_prefs */
        selectedPosition = context.getSharedPreferences(
                AppConstants.prefsName,
                Context.MODE_PRIVATE).getInt(
                AppConstants.prefsSource, 0);
        // Kept unchanged so hasSelectionChanged can compare against the position found at
        // creation.
        savedPosition = selectedPosition;
        checkedButtons = new ArrayList();
    }

    private void saveSelectedPosition(int position){
        // Uses the application context, so saving does not depend on the adapter's context.
        // commit() writes synchronously.
        Context context = CurExRatesApplication.getAppContext();
        context.getSharedPreferences(
                AppConstants.prefsName,
                Context.MODE_PRIVATE).edit().putInt(
                AppConstants.prefsSource, position).commit();
    }

    /** Get the item at the specified position */
    public CurrencyItem getCurrency(int position) {
        // Every item must be a CurrencyItem, or the cast throws ClassCastException.
        return (CurrencyItem)items.get(position);
    }

    /** Selects the given radio button, unchecks all others and stores
     * the selected position
     * @param radioButton The radio button to select
     * @param position      Position of the radio button in the list*/
    public void selectButton(RadioButton radioButton, int position) {
        Iterator iter = checkedButtons.iterator();
        // A button listed more than once is simply set to the same state again.
        while(iter.hasNext()) {
            RadioButton button = (RadioButton)iter.next();
            if(!radioButton.equals(button))
                /** Deselect all other buttons */
                button.setChecked(false);
            else
                button.setChecked(true);
        }
        /** Make sure the given button is checked */
        if(!radioButton.isChecked())
            radioButton.setChecked(true);
        /** Update the currently selected position and current radio button*/
        selectedPosition = position;
        checkedButton = radioButton;
        saveSelectedPosition(selectedPosition);
    }

    /** Returns true if a button has been selected and the selected position
     *  differs from the one loaded at creation
     */
    public boolean hasSelectionChanged() {
        // Stays false until selectButton runs, because getView only replaces checkedButton once it
        // is non-null. Choosing the original position again also gives false.
        return (checkedButton != null && savedPosition != selectedPosition);
    }

    @Override
    public Object getItem(int position) {
        return getCurrency(position);
    }

    /** Create a new view if one does not already exist for this position*/
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChoiceViewHolder holder;
        if (convertView == null) {
            convertView = this.inflater.inflate(this.layoutResource, parent, false);
            holder = new ChoiceViewHolder();
            holder.nameView = (TextView)convertView.findViewById(R.id.uiNameBankChoise);
            holder.currencyView = (TextView)convertView.findViewById(R.id.uiCurrencyChoise);
            holder.radioButton = (RadioButton)convertView.findViewById(R.id.uiRadioChoise);
            holder.imageView = (ImageView) convertView.findViewById(R.id.uiImageChoise);
            convertView.setTag(holder);
        } else {
            holder = (ChoiceViewHolder)convertView.getTag();
        }
        // Recycled rows keep the state of the position they showed before, so the state is set in
        // both branches.
        if (this.selectedPosition != position) {
            holder.radioButton.setChecked(false);
        } else {
            holder.radioButton.setChecked(true);
            // When the selected position is rebound onto another recycled button, checkedButton
            // follows it.
            if (( this.checkedButton != null) && (holder.radioButton != this.checkedButton)) {
                this.checkedButton = holder.radioButton;
            }
        }
        this.checkedButtons.add(holder.radioButton);
        /** Set values for current item here */
        holder.nameView.setText(this.getCurrency(position).getBankName());
        holder.currencyView.setText(this.getCurrency(position).getCurrency());
        holder.imageView.setImageBitmap(ImageCache.getFlag(this.getCurrency(position).getImage()));

        return convertView;
    }
}
