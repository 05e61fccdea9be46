/*
 * Themed Dialog with static WebView and ProgressBar fields that initWebView fills from a given
 * layout, so every instance shares the most recently initialised pair.
 */
package com.renletro.sdk.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.renletro.sdk.utils.ResourceUtil;

public class UserAgreementDialog extends Dialog {

    static WebView webView;
    static ProgressBar progressBar;

    public UserAgreementDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * 协议页面在对话框内打开，标题到达后隐藏进度条
     */
    static void initWebView(Context context, View layout) {
        // The layout must contain both ids; otherwise findViewById returns null and the setup
        // calls below throw.
        webView = (WebView) layout.findViewById(ResourceUtil.getId(context, "ynsdk_pay_webView"));
        progressBar = (ProgressBar) layout.findViewById(ResourceUtil.getId(context, "ynsdk_pay_progressBar"));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new UserAgreementWebChromeClient());
        // Setting a plain WebViewClient keeps link navigation inside this WebView.
        webView.setWebViewClient(new WebViewClient());
    }
}
