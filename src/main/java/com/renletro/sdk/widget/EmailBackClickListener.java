/*
 * Click handler for the email dialog's back image; a click only dismisses the dialog given at
 * construction.
 */
package com.renletro.sdk.widget;

import android.view.View;

class EmailBackClickListener implements View.OnClickListener
{
  final BindEmailDialogBuilder builder;
  final BindEmailDialog dialog;
  
  EmailBackClickListener(BindEmailDialogBuilder builder, BindEmailDialog dialog)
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
