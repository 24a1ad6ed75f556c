/*
 * Forwards a popup menu selection to the Boc activity together with the currency id stored on the
 * clicked view under R.id.tag_currency_id. The activity's boolean result tells the menu whether
 * the click was handled.
 */
package com.dorlaza.currency_exchange_rates_free;

import android.view.MenuItem;
import android.view.View;

class BocMenuItemClickListener implements android.support.v7.widget.PopupMenu.OnMenuItemClickListener {

    private final ActivitySourceBoc activity;
    private final View view;

    BocMenuItemClickListener(ActivitySourceBoc act, View v) {
        activity = act;
        view = v;
    }

    @Override
    public boolean onMenuItemClick(MenuItem it) {
        // The tag must be set before the menu is shown, or toString on a missing tag throws.
        return activity.handleMenuItem(it,
                view.getTag(R.id.tag_currency_id).toString());
    }
}
