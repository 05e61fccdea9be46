/*
 * Click handler that asks the login screen to show its spin window; the screen does the work.
 */
package com.renletro.sdk.view;

import android.view.View;

class SpinWindowClickListener implements View.OnClickListener {
   final LoginActivity activity;

   SpinWindowClickListener(LoginActivity a) {
      this.activity = a;
   }

   @Override
   public void onClick(View v) {
      this.activity.showSpinWindow();
   }
}
