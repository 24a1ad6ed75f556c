/*
 * Reacts only to the end of an animation, by calling ActivityMain.hideLoadingAndOpenSource. Start
 * and repeat events are ignored, so a repeating animation triggers it only when it finally ends.
 */
package com.dorlaza.currency_exchange_rates_free;

import android.view.animation.Animation;

class MainAnimationListener implements Animation.AnimationListener
{
  final ActivityMain	activity;
  
  MainAnimationListener(ActivityMain activity)
  {
    this.activity = activity;
  }
  
  public void onAnimationStart(Animation animation)
  {}
  
  public void onAnimationEnd(Animation animation)
  {
    activity.hideLoadingAndOpenSource();
  }
  
  public void onAnimationRepeat(Animation animation)
  {}
  
}
