/*
 * Forwards a click in the drawer list to BaseActivity.selectDrawerItem with the clicked position,
 * which is the index into drawerItems; the row id is not used.
 */
package com.dorlaza.currency_exchange_rates_free;

import android.view.View;
import android.widget.AdapterView;

public class DrawerItemClickListener implements AdapterView.OnItemClickListener
{
  final BaseActivity activity;
  
  protected DrawerItemClickListener( BaseActivity activity )
  {
    this.activity = activity;
  }
  
  @Override
  public void onItemClick(AdapterView parent, View view, int position, long id )
  {
    activity.selectDrawerItem(position);
  }
}
