/*
 * Drives the source choice dialog, both at ActivityMain's first launch and from a source screen's
 * drawer, and checks the stored choice and the screen that opens next. The helpers find the
 * dialog's rows, click one, press the neutral button, and build the activity that an intent names
 * after checking its class. savedSource reads the stored source, or -1 when none is stored.
 * Picking another source stores it and finishes the screen with result code 2, and main then opens
 * the chosen screen. Picking the source already in use changes nothing.
 */
package com.dorlaza.currency_exchange_rates_free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;
import android.widget.RadioButton;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Choosing a source (SourceChoiceDialog + RadioChoiceAdapter), on first launch and from the drawer. */
@RunWith(RobolectricTestRunner.class)
public class SourceChooserTest {
    private static ActivityMain firstLaunch() throws InterruptedException {
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        TestSupport.finishSplash();
        return main;
    }

    /** The rows of the activity's open choice dialog, laid out. */
    private static ListView sourceRows(BaseActivity activity) {
        ListView rows = (ListView) activity.choiceDialog.getDialog().findViewById(R.id.listOfSource);
        // column is called only to lay the rows out so that getChildAt finds them; its texts are
        // not used here.
        TestSupport.column(rows, R.id.uiNameBankChoise);
        return rows;
    }

    private static void pick(BaseActivity activity, int source) {
        ListView rows = sourceRows(activity);
        // The row view, position and id are all the source index. The index follows the order the
        // dialog lists, which the name column below shows: 0 CBR, 1 RBA, 2 ECB, 3 BOC.
        rows.performItemClick(rows.getChildAt(source), source, source);
    }

    private static void ok(BaseActivity activity) {
        ((AlertDialog) activity.choiceDialog.getDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        // Runs what the button click posted, such as starting the next activity or finishing this
        // one.
        TestSupport.idle();
    }

    private static <T extends Activity> T open(Intent intent, Class<T> screen) {
        // The target class is checked before the activity is built, so a wrong screen fails here
        // with both class names shown.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static int savedSource() {
        // Mode 0 is MODE_PRIVATE. The default of -1 means that no source has been stored.
        return RuntimeEnvironment.getApplication().getSharedPreferences(AppConstants.prefsName, 0)
                .getInt(AppConstants.prefsSource, -1);
    }

    @Test
    public void drawerChoiceIsSavedAndMainReopensTheSource() throws Exception {
        ActivityMain main = firstLaunch();
        pick(main, 2);
        ok(main);
        Intent ecbIntent = shadowOf(main).getNextStartedActivity();
        ActivitySourceEcb ecb = open(ecbIntent, ActivitySourceEcb.class);
        assertEquals("Exchange rates EUR", ecb.getTitle().toString());

        TestSupport.selectDrawerItem(ecb, 1);
        ListView rows = sourceRows(ecb);
        assertEquals(Arrays.asList("Bank of Russia", "Reserve Bank of Australia", "European Central Bank", "Bank of Canada"),
                TestSupport.column(rows, R.id.uiNameBankChoise));
        assertEquals(Arrays.asList("Exchange rates RUB", "Exchange rates AUD", "Exchange rates EUR", "Exchange rates CAD"),
                TestSupport.column(rows, R.id.uiCurrencyChoise));
        // Row 2 starts checked because ECB is the source in use.
        assertTrue(((RadioButton) rows.getChildAt(2).findViewById(R.id.uiRadioChoise)).isChecked());
        pick(ecb, 3);
        assertTrue(((RadioButton) rows.getChildAt(3).findViewById(R.id.uiRadioChoise)).isChecked());
        // Only one radio button stays checked, so picking row 3 clears row 2.
        assertFalse(((RadioButton) rows.getChildAt(2).findViewById(R.id.uiRadioChoise)).isChecked());
        ok(ecb);
        assertEquals(3, savedSource());
        assertTrue(ecb.isFinishing());
        // Result code 2 is what the source screen returns after the source changed. The test hands
        // that result back to main below.
        assertEquals(2, shadowOf(ecb).getResultCode());

        // receiveResult gives main the ECB screen's result as if that screen had been started for
        // a result with this intent. Main stays open and starts the screen of the stored source,
        // BOC.
        shadowOf(main).receiveResult(ecbIntent, shadowOf(ecb).getResultCode(), shadowOf(ecb).getResultIntent());
        assertFalse(main.isFinishing());
        ActivitySourceBoc boc = open(shadowOf(main).getNextStartedActivity(), ActivitySourceBoc.class);
        assertEquals("Exchange rates CAD", boc.getTitle().toString());
    }

    @Test
    public void cancelOnFirstLaunchOpensSourceAndSameSourceChangesNothing() throws Exception {
        ActivityMain main = firstLaunch();
        // Cancelling the first-launch dialog without a pick still opens a screen, that of source
        // 0, CBR.
        main.choiceDialog.getDialog().cancel();
        TestSupport.idle();
        ActivitySourceCbr cbr = open(shadowOf(main).getNextStartedActivity(), ActivitySourceCbr.class);

        TestSupport.selectDrawerItem(cbr, 1);
        pick(cbr, 0);
        ok(cbr);
        // Choosing the source already shown leaves 0 stored, keeps the screen open and sets no
        // result.
        assertEquals(0, savedSource());
        assertFalse(cbr.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(cbr).getResultCode());

        // back after picking another source keeps the new choice
        TestSupport.selectDrawerItem(cbr, 1);
        pick(cbr, 1);
        // Cancel acts here as back would. The pick made just before it is still stored, and the
        // screen finishes with the same result code 2 that ok gives.
        cbr.choiceDialog.getDialog().cancel();
        TestSupport.idle();
        assertEquals(1, savedSource());
        assertTrue(cbr.isFinishing());
        assertEquals(2, shadowOf(cbr).getResultCode());
    }
}
