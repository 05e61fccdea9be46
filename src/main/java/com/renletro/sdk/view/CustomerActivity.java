/*
 * Shows the customer-service page in a WebView. onCreate inflates the layout and calls initViews,
 * which wires the close button, progress bar, JavaScript settings and both web clients. It then
 * loads the URL from AppConfig, but only when that URL is non-empty; otherwise the WebView stays
 * blank.
 */
package com.renletro.sdk.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.renletro.sdk.AppConfig;
import com.renletro.sdk.utils.ResourceUtil;

/**
 * 客服中心页面
 *
 */
public class CustomerActivity extends BaseActivity {

    private WebView webView;
    private String serviceUrl = "";
    private View rootView; // 根视图
    ProgressBar progressBar;

    /**
     * 初始化视图
     */
    private void initViews() {
        findViewById(ResourceUtil.getId(this, "gbga_img_float_close")).setOnClickListener(
                new CustomerCloseListener(this));

        webView = (WebView) findViewById(ResourceUtil.getId(this, "gbga_webView"));
        progressBar = (ProgressBar) findViewById(ResourceUtil.getId(this, "gbga_pb"));

        WebSettings settings = webView.getSettings();

        // 开启JavaScript支持
        settings.setJavaScriptEnabled(true);
        settings.setDefaultTextEncodingName("UTF-8");
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new CustomerWebViewClient(this));

        // This replaces the plain WebChromeClient set above, so CustomerWebChromeClient alone
        // receives page progress and chrome events.
        webView.setWebChromeClient(new CustomerWebChromeClient(this));
    }


    /**
     * 证书校验失败时，由用户决定是否继续加载
     *
     * @param activity
     * @param sslErrorHandler
     */
    final void showSslWarning(Activity activity, final SslErrorHandler sslErrorHandler) {
        new AlertDialog.Builder(activity)
                .setMessage(ResourceUtil.getString(activity, "gbga_string_whether_to_trust_the_certificate"))
                .setPositiveButton(ResourceUtil.getString(activity, "gbga_string_confirm"), new CustomerSslProceedListener(this, sslErrorHandler))
                .setNegativeButton(ResourceUtil.getString(activity, "gbga_string_cancel"), new CustomerSslCancelListener(this, sslErrorHandler))
                .show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        /*
         * 加载布局
         */
        rootView = LayoutInflater.from(this).inflate(ResourceUtil.getLayoutId(this, "gbga_activity_customer"), null);
        setContentView(rootView);

        // Must run after setContentView, because it looks up views in the inflated layout, and
        // before loadUrl, which needs webView assigned.
        initViews();

        //获取初始的页面URL
        serviceUrl = AppConfig.getCustom_service_url();

        if (!TextUtils.isEmpty(serviceUrl)) {
            webView.loadUrl(serviceUrl);
        }
    }
}
