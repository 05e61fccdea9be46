package com.renletro.sdk.view;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class CustomerWebChromeClient extends WebChromeClient {

    final CustomerActivity activity;

    CustomerWebChromeClient(CustomerActivity activity) {
        this.activity = activity;
    }

    public void onProgressChanged(WebView webView, int i) {
        super.onProgressChanged(webView, i);
    }

    public void onReceivedTitle(WebView webView, String str) {
        activity.progressBar.setVisibility(View.GONE);
        super.onReceivedTitle(webView, str);
    }
}
