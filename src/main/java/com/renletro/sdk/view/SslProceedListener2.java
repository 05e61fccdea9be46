package com.renletro.sdk.view;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

class SslProceedListener2 implements DialogInterface.OnClickListener {
    final WebViewActivity activity;
    final SslErrorHandler handler;

    SslProceedListener2(WebViewActivity activity, SslErrorHandler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    public void onClick(DialogInterface dialogInterface, int whichButton) {
        handler.proceed();
    }
}
