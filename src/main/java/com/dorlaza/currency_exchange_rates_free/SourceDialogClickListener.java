package com.dorlaza.currency_exchange_rates_free;

import android.content.DialogInterface;

class SourceDialogClickListener implements DialogInterface.OnClickListener
{
  final ActivitySourceBoc activity;
  
  SourceDialogClickListener(ActivitySourceBoc activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int which)
  {
  }
}
