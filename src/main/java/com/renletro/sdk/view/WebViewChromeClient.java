/*
 * Hides the WebView activity's progress bar once the page title arrives, then defers to the
 * default WebChromeClient; progress changes pass through without touching the bar.
 */
package com.renletro.sdk.view;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class WebViewChromeClient extends WebChromeClient {
    final WebViewActivity activity;

    WebViewChromeClient(WebViewActivity activity) {
        this.activity = activity;
    }

    public void onProgressChanged(WebView webView, int newProgress) {
        super.onProgressChanged(webView, newProgress);
    }

    public void onReceivedTitle(WebView webView, String title) {
        activity.progressBar.setVisibility(View.GONE);
        super.onReceivedTitle(webView, title);
    }
}
