/*
 * Drives the payment web page: shows the activity's progress bar while a page loads, hides it on
 * finish or error, cancels any page with a certificate error, and intercepts the payment result
 * page to report its outcome to WebViewActivity.
 */
package com.renletro.sdk.view;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.renletro.sdk.utils.Log;

/**
 * 充值网页：加载进度、证书错误由用户决定，到达支付结果页时报告结果（status=200 为成功）并关闭页面
 */
class WebViewPageClient extends WebViewClient {
    final WebViewActivity activity;

    WebViewPageClient(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        activity.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        activity.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        activity.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Cancels without asking the user, so a page with any certificate error is never loaded.
        handler.cancel();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Log.i("payurl " + url);
        // Only URLs starting with this prefix are intercepted; one containing "status=200"
        // anywhere, e.g. "...payment?status=200&id=7", reports success, any other reports failure,
        // and returning true keeps the WebView from loading it.
        if (url.startsWith("http://sdk.payhost.example/GameWindow/payment?")) {
            activity.reportPayResult(url.contains("status=200"));
            return true;
        }
        return super.shouldOverrideUrlLoading(view, url);
    }
}
