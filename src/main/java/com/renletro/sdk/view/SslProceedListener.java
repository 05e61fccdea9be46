/*
 * Positive button of the certificate dialog: tells the WebView to continue loading despite the SSL
 * error it reported.
 */
package com.renletro.sdk.view;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

class SslProceedListener implements DialogInterface.OnClickListener {
   final WebPayActivity activity;
   final SslErrorHandler handler;

   SslProceedListener(WebPayActivity a, SslErrorHandler h) {
      this.activity = a;
      this.handler = h;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      this.handler.proceed();
   }
}
