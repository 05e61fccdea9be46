/*
 * Negative button of the certificate dialog: cancels the pending SSL error, so the WebView does
 * not load the page.
 */
package com.renletro.sdk.view;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

class SslCancelListener implements DialogInterface.OnClickListener {
   final WebPayActivity activity;
   final SslErrorHandler handler;

   SslCancelListener(WebPayActivity a, SslErrorHandler h) {
      this.activity = a;
      this.handler = h;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      this.handler.cancel();
   }
}
