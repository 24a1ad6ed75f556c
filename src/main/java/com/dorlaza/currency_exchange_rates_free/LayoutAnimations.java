/*
 * Builds the entrance animation for list rows: each child fades in while sliding down from one of
 * its own heights above into place, with both effects lasting 300 ms.
 */
package com.dorlaza.currency_exchange_rates_free;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;

public final class LayoutAnimations {
    public static LayoutAnimationController createLayoutAnimation(){
        // Passing true makes both animations share the set's interpolator.
        AnimationSet set = new AnimationSet(true);

        Animation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setDuration(300);
        set.addAnimation(animation);

        animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f
        );
        animation.setDuration(300);
        set.addAnimation(animation);

        // A delay of 0.5 starts each child half an animation duration after the one before it, so
        // 150 ms apart.
        return new LayoutAnimationController(set, 0.5f);
    };

}
