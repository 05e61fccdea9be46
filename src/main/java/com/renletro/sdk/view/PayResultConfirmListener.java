/*
 * Confirm button on the payment result panel; it behaves like the close button, reporting the
 * stored payStatus to the static pay listener before finishing.
 */
package com.renletro.sdk.view;

import android.view.View;

class PayResultConfirmListener implements View.OnClickListener {
   final PayActivity activity;

   PayResultConfirmListener(PayActivity a) {
      this.activity = a;
   }

   @Override
   public void onClick(View v) {
      // With no listener set, the screen still closes.
      if(PayActivity.payListener != null) {
         if(1 == this.activity.payStatus) {
            PayActivity.payListener.onPaySuccess();
         } else if(this.activity.payStatus == 0) {
            PayActivity.payListener.onPayFailed();
         } else if(2 == this.activity.payStatus) {
            PayActivity.payListener.onPayUnKnow();
         }
      }

      this.activity.finish();
   }
}
