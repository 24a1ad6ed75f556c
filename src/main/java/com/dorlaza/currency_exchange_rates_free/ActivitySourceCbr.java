/*
 * Rate-list screen for source 0, whose rows hold the currency id in a plain view tag. The lists
 * button builds a popup menu and loads that row's codes, name, id, nominal and rate from
 * ContentValuesCache into inherited fields; CbrMenuItemClickListener then calls handleMenuItem,
 * which opens the country list, the price history or the converter dialog, or moves the row in the
 * ListMainCbr fragment. Back interrupts the ThreadManager thread and returns RESULT_FIRST_USER, so
 * ActivityMain finishes too.
 */
package com.dorlaza.currency_exchange_rates_free;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import com.dorlaza.dialogs.ConvertCurrencyDialog;

public class ActivitySourceCbr extends BaseActivity {
    protected ConvertCurrencyDialog convertDialog;
    public static DialogInterface.OnClickListener dialogListener;

    /**
     * Ids 1 to 5 are those onListsButtonClick may add; unknown ids give false. Moves go to the
     * ListMainCbr fragment found by its tag, and are skipped, still returning true, when no such
     * fragment is attached.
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
            currentTabFragment = getSupportFragmentManager().findFragmentByTag(AppConstants.listMainCbrTag);
            if (currentTabFragment != null) {
                ((ListMainCbr) currentTabFragment).moveUp(currencyId);
            }
        } else if (item.getItemId() == 5) {
            Fragment currentTabFragment;
            currentTabFragment = getSupportFragmentManager().findFragmentByTag(AppConstants.listMainCbrTag);
            if (currentTabFragment != null) {
                ((ListMainCbr) currentTabFragment).moveDown(currencyId);
            }
        } else {
            hasMenuItemClick = false;
        }
        return hasMenuItemClick;
    }

    /**
     * Returns false for every item, so no context menu selection is consumed here.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        return false;
    }

    /**
     * Unlike the other source screens, the values come from the cache entry for the id rather than
     * from view tags, and nominal and rate are taken as stored.
     */
    private void loadCurrencyValues(String id) {
        ContentValues contentValues = ContentValuesCache.getCachedValues(id);
        numCode = contentValues.getAsString(AppConstants.numCodeCurr);
        currencyName = contentValues.getAsString(AppConstants.nameIsoCurr);
        currencyId = contentValues.getAsString(AppConstants.valuteIdCurr);
        nominal = contentValues.getAsString(AppConstants.nominalCurr);
        value = contentValues.getAsString(AppConstants.valueCurr);
        charCode = contentValues.getAsString(AppConstants.charCodeCurr);
    }

    /**
     * Sends the CBR currency id where the other sources send the character code, so the history
     * screen gets no character code extra.
     */
    private void openPriceDynamic() {
        Intent intent = new Intent(this, ActivityPriceDynamic.class);
        intent.putExtra(AppConstants.argumentNumCode, numCode);
        intent.putExtra(AppConstants.argumentFullNameCurrency, getCurrencyName());
        intent.putExtra(AppConstants.argumentCbrCurrencyId, currencyId);
        startActivityForResult(intent, 0);
    }

    private void openListOfCountry() {
        Intent intent = new Intent(this, ActivityListOfCountry.class);
        intent.putExtra(AppConstants.argumentNumCode, numCode);
        intent.putExtra(AppConstants.argumentFullNameCurrency, getCurrencyName());
        startActivityForResult(intent, 0);
    }

    /**
     * A Russian UI prefers the CbrNameMap name for the character code, falling back to the cached
     * name.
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
     * The listener and dialog are created once and reused, and only the arguments change per call.
     * dialogListener is static; onDestroy clears it, so the next instance sets its own.
     */
    protected void showConvertDialog() {
        if (dialogListener == null) {
            dialogListener = new CbrDialogClickListener(this);
        }
        if (convertDialog == null) {
            convertDialog = new ConvertCurrencyDialog();
        }
        // The keys VALUE, CHAR_CODE, NUM_CODE and NOMINAL are what ConvertCurrencyDialog receives;
        // a new Bundle per call drops the previous row's values.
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
        // ActivityMain treats this result as a signal to finish itself.
        setResult(RESULT_FIRST_USER);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_st_cbr);
        initDrawer();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Leaves no reference to this destroyed instance in the static field.
        dialogListener = null;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
    }

    public void onListsButtonClick(View v) {
        android.support.v7.widget.PopupMenu popup = new android.support.v7.widget.PopupMenu(this, v);
        popup.getMenu().add(0, 1, 0, R.string.list_country);
        popup.getMenu().add(0, 2, 0, R.string.view_history);
        popup.getMenu().add(0, 3, 0, R.string.convert_currency);
        // The unkeyed tag holds the currency id here, while the other source screens read keyed
        // tags.
        String currentCurrencyId = v.getTag().toString();
        // Move-up is left out for the first id and move-down for the last, as ContentValuesCache
        // reports them.
        if (!ContentValuesCache.isFirstId(currentCurrencyId)) {
            popup.getMenu().add(0, 4, 0, R.string.move_up);
        }
        if (!ContentValuesCache.isLastId(currentCurrencyId)) {
            popup.getMenu().add(0, 5, 0, R.string.move_down);
        }
        // Loaded before the popup shows, so the item handlers see this row's values.
        loadCurrencyValues((String) v.getTag());
        popup.setOnMenuItemClickListener(new CbrMenuItemClickListener(this, v));
        popup.show();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
