/*
 * Checks the update path when the device reports no network. With the active network cleared, the
 * update click shows NoInternetDialog instead of starting a download, so no progress dialog
 * appears and the bundled rows and date stay. The dialog's positive button then opens the system
 * settings.
 */
package com.dorlaza.currency_exchange_rates_free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.dorlaza.dialogs.NoInternetDialog;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The update button without a network shows NoInternetDialog, whose settings button opens the settings. */
@RunWith(RobolectricTestRunner.class)
public class NoInternetTest {
    @Test
    public void updateWithoutNetworkShowsDialogAndKeepsRows() {
        ActivitySourceEcb ecb = Robolectric.buildActivity(ActivitySourceEcb.class).setup().get();
        ListMainEcb list = (ListMainEcb) ecb.getSupportFragmentManager().findFragmentByTag(AppConstants.listMainEcbTag);
        ListView rows = list.getListView();
        // The rates are read before the network is cleared so they can be compared with the rows
        // after the click.
        List<String> rates = TestSupport.column(rows, R.id.uiTextRateRbaRss);
        assertEquals(8, rates.size());
        // A null active network makes the connectivity check fail before any request is made.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);

        ecb.findViewById(R.id.uiButtonUpdateRbaRss).performClick();
        TestSupport.idle();
        List<Fragment> fragments = ecb.getSupportFragmentManager().getFragments();
        // The dialog is the last fragment added, which is the one this click showed.
        AlertDialog dialog = (AlertDialog) ((NoInternetDialog) fragments.get(fragments.size() - 1)).getDialog();
        assertTrue(dialog.isShowing());
        assertEquals("No internet connection.", shadowOf(dialog).getMessage().toString());
        // Null because no download was started.
        assertNull(list.progressDialog);
        assertEquals(rates, TestSupport.column(rows, R.id.uiTextRateRbaRss));
        assertEquals("2014-Jan-02", list.dateView.getText().toString());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idle();
        // The positive button starts the settings screen rather than retrying.
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(ecb).getNextStartedActivity().getAction());
    }
}
