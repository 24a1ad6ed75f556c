/*
 * Robolectric test that drives the converter dialog end to end. It opens the CBR screen with
 * source 0, clicks the JPY row's more button and picks menu item 3. It then types into the
 * dialog's three EditTexts, checking the opposite field after each edit. The field given focus
 * decides which watcher converts, so each amount edit follows the focus change it needs.
 */
package com.dorlaza.currency_exchange_rates_free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

/** The rules of ConvertCurrencyDialog, opened by ActivitySourceCbr (item 3) on the bundled JPY row. */
@RunWith(RobolectricTestRunner.class)
public class ConvertCurrencyDialogTest {
    /**
     * JPY: rate "36,1054" roubles per nominal 100 yen. Both directions use the nominal; an emptied field shows
     * convert_zero_value on the other side; a rate edit resets both amounts; a zero rate converts nothing and
     * sends the focus back to the rate field.
     */
    @Test
    public void convertsBothWaysPerNominalAndResetsOnRateEdits() {
        TestSupport.saveSource(0);
        ActivitySourceCbr cbr = Robolectric.buildActivity(ActivitySourceCbr.class).setup().get();
        TestSupport.idle();
        ListMainCbr list = (ListMainCbr) cbr.getSupportFragmentManager().findFragmentByTag(AppConstants.listMainCbrTag);
        View more = TestSupport.rowView(list.getListView(), R.id.uiCharCode, "JPY", R.id.uiButtonMore);
        more.performClick();
        // The more button's tag carries the row key that handleMenuItem takes, so the row click
        // must come first.
        assertTrue(cbr.handleMenuItem(new RoboMenuItem(3), more.getTag().toString()));
        // Runs the queued UI work so the dialog fragment has its dialog before getDialog is
        // called.
        TestSupport.idle();
        Dialog dialog = cbr.convertDialog.getDialog();
        EditText left = (EditText) dialog.findViewById(R.id.uiEditTextLeft);
        EditText right = (EditText) dialog.findViewById(R.id.uiEditTextRight);
        EditText rate = (EditText) dialog.findViewById(R.id.uiTextViewUsdRateValue);
        assertEquals("RUB", text(dialog.findViewById(R.id.uiTextViewLeft)));
        assertEquals("JPY", text(dialog.findViewById(R.id.uiTextViewRight)));
        assertEquals("100", text(dialog.findViewById(R.id.uiTextViewNominalValue)));
        // The row's "36,1054" is shown with a decimal point in the editable rate field.
        assertEquals("36.1054", text(rate));

        left.requestFocus();
        left.setText("1000");
        // Roubles to yen: 1000 × 100 / 36.1054 = 2769.667, shown to two places as 2769.67.
        assertEquals("2769.67", text(right));
        right.requestFocus();
        right.setText("50");
        // Yen to roubles: 50 × 36.1054 / 100 = 18.0527, shown as 18.05.
        assertEquals("18.05", text(left));
        right.setText("");
        assertEquals(cbr.getString(R.string.convert_zero_value), text(left));

        right.setText("8");
        rate.setText("2");
        // The right field holds its watcher twice (both focus listeners add it), so left shows "0.00".
        assertEquals(0, Double.parseDouble(text(left)), 0);
        assertEquals("0", text(right));
        left.requestFocus();
        left.setText("7");
        // With the rate now 2 and the left field focused: 7 × 100 / 2 = 350, shown as 350.00.
        assertEquals("350.00", text(right));

        rate.setText("0");
        right.requestFocus();
        // With a zero rate, asking to focus the right field leaves the rate field focused.
        assertTrue(rate.isFocused());
        right.setText("9");
        assertEquals("0", text(left));
    }

    /**
     * Reads any TextView's or EditText's current text as a String.
     */
    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }
}
