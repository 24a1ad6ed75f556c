/*
 * Launch screen that shows a loading layout while two async tasks run, then hands off to one
 * rate-source activity. onCreate counts launches, starts the splash animation task and the sources
 * task, and records the screen size class when none is stored. hideLoadingAndOpenSource, guarded
 * by loadingDone, hides the loading layout and either opens the source saved in preferences or, on
 * the first launch, asks for a choice. Source activities are started for a result, and
 * onActivityResult either finishes this screen or reopens the saved source.
 */
package com.dorlaza.currency_exchange_rates_free;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

public class ActivityMain extends BaseActivity {

    /**
     * False from startInitLoad until the first hideLoadingAndOpenSource call, so only that first
     * call acts.
     */
    private boolean loadingDone;

    View loadingLayout;

    private void startSourcesLoad() {
        new SplashTask(this).execute();
    }

    private void startInitLoad() {
        // Reset before the animation task starts, so the hide-and-open step can run again for this
        // start.
        loadingDone = false;
        new SplashAnimationTask(this).execute();
    }

    /**
     * Loads the brightness animation and attaches a MainAnimationListener holding this activity;
     * the result is kept in the animation field.
     */
    final void initAnimation() {
        animation = AnimationUtils.loadAnimation(this, R.anim.layout_brightnes);
        animation.setAnimationListener(new MainAnimationListener(this));
    }

    final void hideLoadingAndOpenSource() {
        if (!loadingDone) {
            loadingDone = true;
            loadingLayout.setVisibility(View.GONE);
            // onCreate has already raised the counter, so a value of 1 means the first launch and
            // the user picks a source, while 2 or more opens the stored one.
            if (getProgramCounter() > 1) {
                openSelectedSource();
            } else {
                showChoiceDialog(true);
            }
        }
    }

    Animation animation;

    private void openCbrSource() {
        Intent intent = new Intent(this, ActivitySourceCbr.class);
        startActivityForResult(intent, 0);
    }

    private void openRbaSource() {
        Intent intent = new Intent(this, ActivitySourceRba.class);
        startActivityForResult(intent, 0);
    }

    private void openEcbSource() {
        Intent intent = new Intent(this, ActivitySourceEcb.class);
        startActivityForResult(intent, 0);
    }

    private void openBocSource() {
        Intent intent = new Intent(this, ActivitySourceBoc.class);
        startActivityForResult(intent, 0);
    }

    private void saveScreenLayout() {
        int screenLayout;
        // Masking keeps only the size bits: a screenLayout of 0x13 masked with 0x0F gives 3,
        // SCREENLAYOUT_SIZE_LARGE. An undefined size matches no branch and falls through to 0.
        if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
            screenLayout = Configuration.SCREENLAYOUT_SIZE_LARGE;
        } else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL) {
            screenLayout = Configuration.SCREENLAYOUT_SIZE_SMALL;
        } else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
            screenLayout = Configuration.SCREENLAYOUT_SIZE_XLARGE;
        } else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL) {
            screenLayout = Configuration.SCREENLAYOUT_SIZE_NORMAL;
        } else {
            screenLayout = 0;
        }
        // commit writes synchronously; a stored 0 for an undefined size makes onCreate run this
        // again on the next launch.
        getApplicationContext().getSharedPreferences(AppConstants.prefsName, MODE_PRIVATE)
                .edit()
                .putInt(AppConstants.prefsScreen, screenLayout)
                .commit();
    }

    /**
     * Source indices are 0 for CBR, 1 for RBA, 2 for ECB, and any other value for BOC; with
     * nothing stored the default 0 opens CBR.
     */
    public void openSelectedSource() {
        SharedPreferences prefs = getSharedPreferences(stringResources.getString(R.string.PREFS_NAME), MODE_PRIVATE);
        int source = prefs.getInt(stringResources.getString(R.string.PREFS_SOURCE), 0);
        if (source == 0) {
            openCbrSource();
        } else if (source == 1) {
            openRbaSource();
        } else if (source == 2) {
            openEcbSource();
        } else {
            openBocSource();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Source screens return RESULT_FIRST_USER from back, so leaving a source closes this
        // screen too instead of showing the loading layout.
        if (resultCode == RESULT_FIRST_USER) {
            this.finish();
        }
        // A result of 2 reopens whichever source is stored now; other results reach the base
        // handler only when data is present.
        if (resultCode == 2) {
            openSelectedSource();
        } else {
            if (data != null) {
                super.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The counter rises once per launch, not on a recreation, which brings saved state.
        if (savedInstanceState == null) saveProgramCounter(getProgramCounter() + 1);
        setContentView(R.layout.main);
        loadingLayout = findViewById(R.id.loadingLayout);

        // The animation task starts first, after loadingDone is reset, and the sources task right
        // after it.
        startInitLoad();
        startSourcesLoad();
        SharedPreferences prefs = this.getSharedPreferences(AppConstants.prefsName, MODE_PRIVATE);
        int screenLayout = prefs.getInt(AppConstants.prefsScreen, 0);
        // 0 means no size has been recorded yet, or the last one was undefined, so the size is
        // worked out and saved.
        if (screenLayout == 0) {
            saveScreenLayout();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
