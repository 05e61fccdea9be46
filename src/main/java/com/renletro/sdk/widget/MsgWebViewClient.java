/*
 * WebViewClient for the page shown by MsgDialogBuilder: it ties the given progress bar to loading,
 * showing it when a page starts and hiding it when a page finishes or an error is reported. It
 * reads the builder's context to build an alert when a certificate error arrives, wrapping the
 * handler in the two button listeners.
 */
package com.renletro.sdk.widget;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.renletro.sdk.utils.ResourceUtil;

/**
 * 客服页面：加载时显示进度条；证书错误时由用户决定是否继续
 */
class MsgWebViewClient extends WebViewClient {
    final MsgDialogBuilder builder;
    final MsgDialog dialog;
    final ProgressBar progressBar;

    MsgWebViewClient(MsgDialogBuilder builder, MsgDialog dialog, ProgressBar progressBar) {
        this.builder = builder;
        this.dialog = dialog;
        this.progressBar = progressBar;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        // Hidden here as well, so a failed load does not leave the bar showing whether or not
        // onPageFinished follows.
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        new AlertDialog.Builder(builder.context)
                .setMessage(ResourceUtil.getString(builder.context, "gbga_string_whether_to_trust_the_certificate"))
                .setPositiveButton(ResourceUtil.getString(builder.context, "gbga_string_confirm"), new SslProceedClickListener(handler))
                .setNegativeButton(ResourceUtil.getString(builder.context, "gbga_string_cancel"), new SslCancelClickListener(handler))
                .show();
    }
}
