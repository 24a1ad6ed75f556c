/*
 * Checks ActivityMain's launch path. The loading layout shows while the splash runs and is gone
 * once it ends. After that, a first launch asks for a source, while a later launch opens the
 * stored source with no dialog. The launch counter decides which: the first test starts with none
 * stored, and the second stores 1 so that this launch is the second.
 */
package com.dorlaza.currency_exchange_rates_free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.dorlaza.dialogs.SourceChoiceDialog;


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
        // The controller is stepped by hand so the loading layout can be checked after create and
        // before start and resume.
        org.robolectric.android.controller.ActivityController<ActivityMain> controller = Robolectric.buildActivity(ActivityMain.class).create();
        ActivityMain main = controller.get();
        assertEquals(View.VISIBLE, main.loadingLayout.getVisibility());
        controller.start().resume().visible();
        // The counter already reads 1 after resume, before the splash ends.
        assertEquals(1, main.getProgramCounter());
        TestSupport.finishSplash();
        assertEquals(View.GONE, main.loadingLayout.getVisibility());
        assertNotNull(main.choiceDialog);
        android.widget.ListView sources = (android.widget.ListView) main.choiceDialog.getDialog().findViewById(R.id.listOfSource);
        // The dialog lists four rows, one per source.
        assertEquals(4, sources.getCount());
    }

    @Test
    public void laterLaunchOpensSavedSourceWithoutDialog() throws Exception {
        TestSupport.saveSource(3);
        TestSupport.saveProgramCounter(1);
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        TestSupport.finishSplash();
        // The stored 1 plus this launch gives 2. Because it is not a first launch, the stored
        // source 3, BOC, opens.
        assertEquals(2, main.getProgramCounter());
        assertEquals(View.GONE, main.loadingLayout.getVisibility());
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(ActivitySourceBoc.class.getName(), opened.getComponent().getClassName());
        // the splash task and the animation both end in hideLoadingAndOpenSource: the screen opens once
        assertNull(shadowOf(main).getNextStartedActivity());
        assertNull(main.choiceDialog);
    }
}
