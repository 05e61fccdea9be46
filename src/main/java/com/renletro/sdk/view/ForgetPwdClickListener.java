/*
 * On each click, builds a new reset-password dialog on the login screen's mActivity, attaches a
 * SavedCredentialFillListener that holds this click listener, and shows the dialog.
 */
package com.renletro.sdk.view;

import android.view.View;

import com.renletro.sdk.widget.ResetPwdDialogBuilder;

class ForgetPwdClickListener implements View.OnClickListener {
   final LoginActivity activity;

   ForgetPwdClickListener(LoginActivity a) {
      this.activity = a;
   }

   @Override
   public void onClick(View v) {
      ResetPwdDialogBuilder builder = new ResetPwdDialogBuilder(this.activity.mActivity);
      SavedCredentialFillListener listener = new SavedCredentialFillListener(this);
      builder.setListener(listener);
      builder.createDialog().show();
   }
}
