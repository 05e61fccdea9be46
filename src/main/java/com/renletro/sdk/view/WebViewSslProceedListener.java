/*
 * Dialog button listener that tells the pending SslErrorHandler to proceed, loading the page
 * despite its certificate error; the button id is ignored.
 */
package com.renletro.sdk.view;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

class WebViewSslProceedListener implements DialogInterface.OnClickListener {
    final WebViewActivity activity;
    final SslErrorHandler handler;

    WebViewSslProceedListener(WebViewActivity activity, SslErrorHandler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    public void onClick(DialogInterface dialogInterface, int whichButton) {
        handler.proceed();
    }
}
