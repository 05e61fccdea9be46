/*
 * Dialog button handler for a WebView SSL error: calling cancel on the stored SslErrorHandler
 * stops loading the page with the certificate problem, whichever button index is passed.
 */
package com.renletro.sdk.view;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

class CustomerSslCancelListener implements DialogInterface.OnClickListener {
    final CustomerActivity activity;
    final SslErrorHandler handler;

    CustomerSslCancelListener(CustomerActivity activity, SslErrorHandler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    public void onClick(DialogInterface dialogInterface, int whichButton) {
        handler.cancel();
    }
}
