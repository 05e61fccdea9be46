/*
 * Click handler for the binding dialog's back image; a click simply dismisses the dialog passed in
 * at construction.
 */
package com.renletro.sdk.widget;

import android.view.View;

class BindAccountBackClickListener implements View.OnClickListener
{
  final BindAccountDialogBuilder builder;
  final BindAccountDialog dialog;
  
  BindAccountBackClickListener(BindAccountDialogBuilder builder, BindAccountDialog dialog)
  {
    this.builder = builder;
    this.dialog = dialog;
  }
  
  @Override
  public void onClick(View v)
  {
    this.dialog.dismiss();
  }
}
