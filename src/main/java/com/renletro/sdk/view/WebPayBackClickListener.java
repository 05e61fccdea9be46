/*
 * Back button on the web payment screen; it mirrors the back key, finishing with status 1002250
 * for the SMS pay type and plainly closing otherwise.
 */
package com.renletro.sdk.view;

import android.text.TextUtils;
import android.view.View;

class WebPayBackClickListener implements android.view.View.OnClickListener {
   final WebPayActivity activity;

   WebPayBackClickListener(WebPayActivity a) {
      this.activity = a;
   }

   @Override
   public void onClick(View view) {
      if(!TextUtils.isEmpty(this.activity.payType) && this.activity.payType.equals("bluepaySms")) {
         this.activity.finishWithStatus(1002250);
      } else {
         this.activity.finish();
      }

   }
}
