package com.dorlaza.currency_exchange_rates_free;

import android.app.Activity;
import android.os.Build;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

/**
 * onDrawerClosed passes appTitle and onDrawerOpened passes currentTitle to the action bar, then each refreshes the options
 * menu.
 */
class DrawerToggle extends android.support.v4.app.ActionBarDrawerToggle
{
  final BaseActivity baseActivity;
  
  DrawerToggle( BaseActivity baseActivity, final Activity activity, final DrawerLayout drawerLayout,
                final int drawerImageRes, final int openDrawerContentDescRes, final int closeDrawerContentDescRes )
  {
    super(activity, drawerLayout, drawerImageRes, openDrawerContentDescRes,
        closeDrawerContentDescRes);
    this.baseActivity = baseActivity;
  }
  
  @Override
  public void onDrawerClosed( final View view )
  {
    baseActivity.getSupportActionBar().setTitle(baseActivity.appTitle);
    //calling onPrepareOptionsMenu() to show action bar icons
    if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB )
      baseActivity.invalidateOptionsMenu();
  }
  
  @Override
  public void onDrawerOpened( final View view )
  {
    baseActivity.getSupportActionBar().setTitle(baseActivity.currentTitle);
    //calling onPrepareOptionsMenu() to hide action bar icons
    if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB )
      baseActivity.invalidateOptionsMenu();
  }
}
