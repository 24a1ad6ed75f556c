/*
 * Forwards a popup menu selection to the Rba activity along with the currency id tagged on the
 * clicked view under R.id.tag_currency_id. The activity's boolean result reports whether the click
 * was handled.
 */
package com.dorlaza.currency_exchange_rates_free;

import android.view.MenuItem;
import android.view.View;

class RbaMenuItemClickListener implements android.support.v7.widget.PopupMenu.OnMenuItemClickListener {

    private final ActivitySourceRba activity;
    private final View view;

    RbaMenuItemClickListener(ActivitySourceRba act, View v) {
        activity = act;
        view = v;
    }

    @Override
    public boolean onMenuItemClick(MenuItem it) {
        return activity.handleMenuItem(it, view.getTag(R.id.tag_currency_id).toString());
    }
}
