/*
 * Dialog button that answers a WebView SSL error by calling proceed on the stored SslErrorHandler,
 * so the load continues.
 */
package com.renletro.sdk.widget;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

final class SslProceedClickListener implements DialogInterface.OnClickListener {
    final SslErrorHandler handler;

    SslProceedClickListener(SslErrorHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        handler.proceed();
    }
}
