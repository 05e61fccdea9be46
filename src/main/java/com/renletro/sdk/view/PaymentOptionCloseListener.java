/*
 * Close button on the price option screen; it finishes the screen without setting a status here.
 */
package com.renletro.sdk.view;

import android.view.View;

class PaymentOptionCloseListener implements android.view.View.OnClickListener {
   final PaymentOptionActivity activity;

   PaymentOptionCloseListener(PaymentOptionActivity a) {
      this.activity = a;
   }

   @Override
   public void onClick(View v) {
      this.activity.finish();
   }
}
