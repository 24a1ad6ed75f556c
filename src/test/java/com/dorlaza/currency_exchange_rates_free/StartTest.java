package com.dorlaza.currency_exchange_rates_free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.dorlaza.dialogs.SourceChoiceDialog;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void firstLaunchShowsLoadingThenAsksForSource() throws Exception {
        assertEquals(CurExRatesApplication.class, RuntimeEnvironment.getApplication().getClass());
        org.robolectric.android.controller.ActivityController<ActivityMain> controller = Robolectric.buildActivity(ActivityMain.class).create();
        ActivityMain main = controller.get();
        assertEquals(View.VISIBLE, main.loadingLayout.getVisibility());
        controller.start().resume().visible();
        assertEquals(1, main.getProgramCounter());
        Thread.sleep(1700);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.GONE, main.loadingLayout.getVisibility());
        assertNotNull(main.choiceDialog);
        android.widget.ListView sources = (android.widget.ListView) main.choiceDialog.getDialog().findViewById(R.id.listOfSource);
        assertEquals(4, sources.getCount());
    }
}
