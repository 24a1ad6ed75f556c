/*
 * Rate-list screen for the source stored as any value other than 0, 1 or 2. Tapping a row's lists
 * button builds a popup menu and copies the row's keyed tags into inherited fields;
 * BocMenuItemClickListener then routes the choice to handleMenuItem, which opens the country list,
 * the price history or the converter dialog, or moves the row in the ListMainBoc fragment. Back
 * interrupts the ThreadManager thread and returns RESULT_FIRST_USER, so ActivityMain finishes as
 * well.
 */
package com.dorlaza.currency_exchange_rates_free;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.MenuItem;
import android.view.View;
import com.dorlaza.dialogs.ConvertCurrencyDialog;

public class ActivitySourceBoc extends BaseActivity {
    /**
     * Built on first use by showConvertDialog and reused for later rows.
     */
    protected ConvertCurrencyDialog convertDialog;
    public static DialogInterface.OnClickListener dialogListener;

    /**
     * Item ids match those onListsButtonClick may add: 1 country list, 2 price history, 3
     * converter, 4 move up, 5 move down. Any other id returns false; a move with no fragment under
     * the BOC list tag does nothing but still returns true.
     */
    boolean handleMenuItem(MenuItem item, String currencyId) {
        boolean hasMenuItemClick = true;
        if (item.getItemId() == 1) {
            openListOfCountry();
        } else if (item.getItemId() == 2) {
            openPriceDynamic();
        } else if (item.getItemId() == 3) {
            showConvertDialog();
        } else if (item.getItemId() == 4) {
            Fragment currentTabFragment;
            currentTabFragment = getSupportFragmentManager().findFragmentByTag(AppConstants.listMainBocTag);
            if (currentTabFragment != null) {
                ((ListMainBoc) currentTabFragment).moveUp(currencyId);
            }
        } else if (item.getItemId() == 5) {
            Fragment currentTabFragment;
            currentTabFragment = getSupportFragmentManager().findFragmentByTag(AppConstants.listMainBocTag);
            if (currentTabFragment != null) {
                ((ListMainBoc) currentTabFragment).moveDown(currencyId);
            }
        } else {
            hasMenuItemClick = false;
        }
        return hasMenuItemClick;
    }

    /**
     * The tags must hold Strings or the casts throw. For BOC the row's rate goes in as value with
     * nominal fixed at "1", the reverse of the ECB and RBA screens.
     */
    private void readCurrencyTags(View v) {
        numCode = (String) v.getTag(R.id.tag_currency_code_num);
        currencyName = (String) v.getTag(R.id.tag_currency_name);
        currencyId = (String) v.getTag(R.id.tag_currency_id);
        nominal = "1";
        value = (String) v.getTag(R.id.tag_currency_value);
        charCode = (String) v.getTag(R.id.tag_currency_code_char);
    }

    private void openListOfCountry() {
        Intent intent = new Intent(this, ActivityListOfCountry.class);
        intent.putExtra(AppConstants.argumentNumCode, numCode);
        intent.putExtra(AppConstants.argumentFullNameCurrency, getCurrencyName());
        startActivityForResult(intent, 0);
    }

    /**
     * With a Russian UI the CbrNameMap name for the character code is preferred; when the map has
     * none, or the language differs, the row's own name is used.
     */
    private String getCurrencyName() {
        String result;
        if (languageCode.equalsIgnoreCase(StringResources.getInstance().getString(R.string.RussianLang))) {
            String name = CbrNameMap.getCbrName(charCode);
            result = name == null ? currencyName : name;
        } else {
            result = currencyName;
        }
        return result;
    }

    /**
     * Sends the character code along with the numeric code and name, and ActivityPriceDynamic
     * forwards it to the chart.
     */
    private void openPriceDynamic() {
        Intent intent = new Intent(this, ActivityPriceDynamic.class);
        intent.putExtra(AppConstants.argumentNumCode, numCode);
        intent.putExtra(AppConstants.argumentFullNameCurrency, getCurrencyName());
        intent.putExtra(AppConstants.argumentCharCode, charCode);
        startActivityForResult(intent, 0);
    }

    /**
     * The listener and dialog are created once and reused, and only the arguments are replaced
     * each call. dialogListener is static; onDestroy clears it, so the next instance sets its own.
     */
    protected void showConvertDialog() {
        if (dialogListener == null) {
            dialogListener = new BocDialogClickListener(this);
        }
        if (convertDialog == null) {
            convertDialog = new ConvertCurrencyDialog();
        }
        // A fresh Bundle each call replaces the previous row's arguments on the reused dialog.
        Bundle bundle = new Bundle();
        bundle.putString("VALUE", value);
        bundle.putString("CHAR_CODE", charCode);
        bundle.putString("NUM_CODE", numCode);
        bundle.putString("NOMINAL", nominal);
        convertDialog.setArguments(bundle);
        convertDialog.show(getSupportFragmentManager(), "");
    }

    @Override
    public void onBackPressed() {
        ThreadManager.interruptThread();
        // ActivityMain finishes itself on this result, so back leaves both screens.
        setResult(RESULT_FIRST_USER);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fetched here, before setContentView and initDrawer run.
        stringResources = StringResources.getInstance();
        setContentView(R.layout.main_st_boc);
        initDrawer();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Leaves no reference to this destroyed instance in the static field.
        dialogListener = null;
    }

    public void onListsButtonClick(View v) {
        android.support.v7.widget.PopupMenu popup = new android.support.v7.widget.PopupMenu(this, v);
        popup.getMenu().add(0, 1, 0, R.string.list_country);
        popup.getMenu().add(0, 2, 0, R.string.view_history);
        popup.getMenu().add(0, 3, 0, R.string.convert_currency);
        // The row view must carry its id under the keyed tag_currency_id tag.
        String currentCurrencyId = v.getTag(R.id.tag_currency_id).toString();
        // The first row gets no move-up item and the last no move-down item, so a single-row list
        // shows only the first three.
        if (!ContentValuesCache.isFirstId(currentCurrencyId)) {
            popup.getMenu().add(0, 4, 0, R.string.move_up);
        }
        if (!ContentValuesCache.isLastId(currentCurrencyId)) {
            popup.getMenu().add(0, 5, 0, R.string.move_down);
        }
        // Fields are filled before the popup shows, so the handler for the chosen item reads this
        // row's data.
        readCurrencyTags(v);
        popup.setOnMenuItemClickListener(new BocMenuItemClickListener(this, v));
        popup.show();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
