/*
 * Checks that a locale change reaches both the cached strings and newly built screens.
 * StringResources keeps strings read earlier, so switching qualifiers alone leaves the old text
 * until the application's onConfigurationChanged reloads them. A screen built afterwards then
 * shows the Russian drawer label and currency names.
 */
package com.dorlaza.currency_exchange_rates_free;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A change to Russian reloads the cached strings; a new screen shows Russian currency names. */
@RunWith(RobolectricTestRunner.class)
public class LocaleTest {
    @Test
    public void russianLocaleReloadsStringsAndNames() {
        CurExRatesApplication app = (CurExRatesApplication) RuntimeEnvironment.getApplication();
        StringResources strings = StringResources.getInstance();
        assertEquals("Exit", strings.getString(R.string.menu_exit));
        RuntimeEnvironment.setQualifiers("ru");
        // Still the old text, because the qualifier change alone does not reach the cache.
        assertEquals("Exit", strings.getString(R.string.menu_exit));
        app.onConfigurationChanged(app.getResources().getConfiguration());
        assertEquals("Выход", strings.getString(R.string.menu_exit));

        ActivitySourceEcb ecb = Robolectric.buildActivity(ActivitySourceEcb.class).setup().get();
        // Drawer item 3 is the exit label, now taken from the reloaded strings.
        assertEquals("Выход", ecb.drawerList.getAdapter().getItem(3));
        ListMainEcb list = (ListMainEcb) ecb.getSupportFragmentManager().findFragmentByTag(AppConstants.listMainEcbTag);
        assertEquals(Arrays.asList("Доллар США", "Фунт стерлингов", "Японская иена", "Китайский юань",
                "Швейцарский франк", "Австралийский доллар", "Канадский доллар", "Российский рубль"),
                TestSupport.column(list.getListView(), R.id.uiCurrencyRbaRss));
    }
}
