/*
 * Dialog button handler for a WebView SSL error: calling proceed on the stored SslErrorHandler
 * keeps loading the page despite the certificate problem, whichever button is pressed.
 */
package com.renletro.sdk.view;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

class CustomerSslProceedListener implements DialogInterface.OnClickListener {
    final CustomerActivity activity;
    final SslErrorHandler handler;

    CustomerSslProceedListener(CustomerActivity activity, SslErrorHandler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    public void onClick(DialogInterface dialogInterface, int whichButton) {
        handler.proceed();
    }
}
