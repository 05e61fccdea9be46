/*
 * Back button of the web view screen; it goes through finishWithResult, so a pending pay listener
 * gets a cancel.
 */
package com.renletro.sdk.view;

import android.view.View;

class WebViewBackClickListener implements android.view.View.OnClickListener {
   final WebViewActivity activity;

   WebViewBackClickListener(WebViewActivity a) {
      this.activity = a;
   }

   @Override
   public void onClick(View v) {
      this.activity.finishWithResult();
   }
}
