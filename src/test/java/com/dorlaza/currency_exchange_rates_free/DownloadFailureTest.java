/*
 * Runs screens against feeds that always fail, then checks how many attempts were made and which
 * dialog follows. The RBA test answers every request with a 404 from a local HttpServer and counts
 * the hits, so the count after one update shows how many attempts the handler made. The CBR test
 * starts no server at all. Both tests use noInternetDialogs to find the dialogs still on screen.
 */
package com.dorlaza.currency_exchange_rates_free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;

import com.dorlaza.dialogs.NoInternetDialog;
import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A failed download is retried six times by the message handler, then NoInternetDialog shows. */
@RunWith(RobolectricTestRunner.class)
public class DownloadFailureTest {
    /**
     * Collects the dialogs of NoInternetDialog fragments that are showing. A dismissed fragment
     * the manager still lists is left out, which is how a closed dialog is told from an open one.
     */
    private static List<AlertDialog> noInternetDialogs(FragmentActivity screen) {
        List<AlertDialog> dialogs = new ArrayList<>();
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof NoInternetDialog && ((NoInternetDialog) fragment).getDialog().isShowing()) {
                dialogs.add((AlertDialog) ((NoInternetDialog) fragment).getDialog());
            }
        }
        return dialogs;
    }

    @Test
    public void rbaUpdateRetriesSixTimesThenShowsDialogEachTime() throws Exception {
        // Atomic because the server's handler thread increments it while the test thread reads it.
        AtomicInteger requests = new AtomicInteger();
        HttpServer feeds = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 80), 0);
        feeds.createContext("/", exchange -> {
            requests.incrementAndGet();
            // A 404 with length -1 sends no body, so every download attempt fails the same way.
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        feeds.start();
        try {
            ActivitySourceRba screen = Robolectric.buildActivity(ActivitySourceRba.class).setup().get();
            screen.findViewById(R.id.uiButtonUpdateRbaRss).performClick();
            TestSupport.finishDownloads();
            // 7 is one first request plus six retries; a different count means the handler retried
            // more or less.
            assertEquals(7, requests.get());
            List<AlertDialog> dialogs = noInternetDialogs(screen);
            assertEquals(1, dialogs.size());

            // The neutral button closes the dialog, and idling lets the dismissal finish before
            // the check.
            dialogs.get(0).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
            TestSupport.idle();
            assertTrue(noInternetDialogs(screen).isEmpty());
            // the handler's count starts again after the dialog
            screen.findViewById(R.id.uiButtonUpdateRbaRss).performClick();
            TestSupport.finishDownloads();
            // The second click adds another 7 requests, 7 + 7 = 14, so the retry count restarted
            // instead of carrying on from the first round.
            assertEquals(14, requests.get());
            assertEquals(1, noInternetDialogs(screen).size());
        } finally {
            // Stopping in finally frees the bound port even when an assertion fails.
            feeds.stop(0);
        }
    }

    @Test
    public void cbrDatePickWithFeedsStoppedKeepsTheRows() throws Exception {
        // No server runs here, so the download for the picked date fails and the rows and the date
        // above them must stay as bundled.
        ActivitySourceCbr screen = Robolectric.buildActivity(ActivitySourceCbr.class).setup().get();
        ListMainCbr list = (ListMainCbr) screen.getSupportFragmentManager().findFragmentByTag(AppConstants.listMainCbrTag);
        ListView rows = list.getListView();
        List<String> rates = TestSupport.column(rows, R.id.uiTextRate);
        assertEquals(10, rates.size());

        TestSupport.pickCbrDate(list, 2015, 0, 14);
        TestSupport.finishDownloads();
        assertEquals(1, noInternetDialogs(screen).size());
        assertEquals(rates, TestSupport.column(rows, R.id.uiTextRate));
        assertEquals("02-Mar-2012", list.currencyDateView.getText().toString());
    }
}
