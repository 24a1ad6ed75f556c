/*
 * Click listener for dialogs shown by ActivitySourceBoc; it keeps the screen it was built with in
 * activity.
 */
package com.dorlaza.currency_exchange_rates_free;

import android.content.DialogInterface;

class BocDialogClickListener implements DialogInterface.OnClickListener
{
  final ActivitySourceBoc activity;
  
  BocDialogClickListener(ActivitySourceBoc activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int which)
  {
  }
}
