/*
 * Click handler for the email dialog's cancel button; a click only dismisses the dialog given at
 * construction.
 */
package com.renletro.sdk.widget;

import android.view.View;

class EmailCancelClickListener implements View.OnClickListener
{
  final BindEmailDialogBuilder builder;
  final BindEmailDialog dialog;
  
  EmailCancelClickListener(BindEmailDialogBuilder builder, BindEmailDialog dialog)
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
