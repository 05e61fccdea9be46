/*
 * Follows page loading in the customer WebView. The progress bar is shown when a page starts and
 * hidden when it finishes or fails, and each URL is logged. On finish, a script passes the page
 * body's HTML to a JavaScript object registered as window.handler. Every SSL error is cancelled
 * outright.
 */
package com.renletro.sdk.view;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.renletro.sdk.utils.Log;

class CustomerWebViewClient extends WebViewClient {


    final CustomerActivity activity;

    CustomerWebViewClient(CustomerActivity activity) {
        this.activity = activity;
    }

    public void onPageFinished(WebView webView, String url) {
        // The script calls show on window.handler, so the activity must register a JavaScript
        // interface under that name for the body HTML to arrive.
        webView.loadUrl("javascript:window.handler.show(document.body.innerHTML);");
        super.onPageFinished(webView, url);
        activity.progressBar.setVisibility(View.GONE);
    }

    public void onPageStarted(WebView webView, String url, Bitmap favicon) {
        super.onPageStarted(webView, url, favicon);
        Log.i("url1", "url1: " + url);
        activity.progressBar.setVisibility(View.VISIBLE);
    }

    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        super.onReceivedError(webView, errorCode, description, failingUrl);
        activity.progressBar.setVisibility(View.GONE);
    }

    /**
     * Cancelling here rejects the load without asking the user.
     */
    public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        sslErrorHandler.cancel();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Log.i("url", "url: " + url);
        // Returning the default result lets the WebView load the URL itself.
        return super.shouldOverrideUrlLoading(view, url);
    }
}
