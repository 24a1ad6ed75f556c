/*
 * Forwards a popup menu selection to the Cbr activity, passing the clicked view's default tag, not
 * a keyed one, as a string. The activity's result reports whether the click was handled.
 */
package com.dorlaza.currency_exchange_rates_free;

import android.view.MenuItem;
import android.view.View;

class CbrMenuItemClickListener implements android.support.v7.widget.PopupMenu.OnMenuItemClickListener {

    private final ActivitySourceCbr activity;
    private final View view;

    CbrMenuItemClickListener(ActivitySourceCbr act, View v) {
        activity = act;
        view = v;
    }

    @Override
    public boolean onMenuItemClick(MenuItem it) {
        return activity.handleMenuItem(it, view.getTag().toString());
    }
}
