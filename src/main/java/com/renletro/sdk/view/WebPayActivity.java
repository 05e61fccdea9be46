/*
 * Hosts a payment page in a WebView. The caller passes the page URL and a pay type, the
 * transaction id is read from the URL's query, and WebPayViewClient watches navigation to end the
 * screen with a status. Results go back through finishWithStatus with result code 2250101 and a
 * "status" extra. For the SMS pay type, leaving by the back key or the back button reports 1002250
 * instead of just closing.
 */
package com.renletro.sdk.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Window;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.renletro.sdk.utils.ResourceUtil;

public class WebPayActivity extends BaseActivity {

    private String url;
    protected WebView webView;
    ProgressBar progressBar;

    String payType;
    String transactionId;

    private Activity activity;
    /**
     * Counts status=200 result-page hits seen by WebPayViewClient; it lets the page reload once
     * when no price arrives, and is reset in onDestroy.
     */
    int statusOkCount = 0;

    private void initViews() {
        findViewById(ResourceUtil.getId(this, "gbga_ll_black")).setOnClickListener(new WebPayBackClickListener(this));
        progressBar = this.findViewById(ResourceUtil.getId(this, "gbga_pb"));
        webView = (WebView) this.findViewById(ResourceUtil.getId(this, "gbga_webView"));
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultTextEncodingName("UTF-8");
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.setWebChromeClient(new WebChromeClient());
        // WebPayChromeClient, set last, replaces the plain WebChromeClient set just before it.
        webView.setWebViewClient(new WebPayViewClient(this));
        webView.setWebChromeClient(new WebPayChromeClient(this));
    }

    final void finishWithStatus(int status) {
        Intent intent = new Intent();
        intent.putExtra("status", status);
        // The result code matches the request code used by the pay type and price lists; callers
        // read the outcome from the "status" extra.
        setResult(2250101, intent);
        finish();
    }

    void showSslErrorDialog(Activity context, SslErrorHandler handler) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(ResourceUtil.getString(this, "gbga_string_whether_to_trust_the_certificate"));
        builder.setPositiveButton(ResourceUtil.getString(this, "gbga_string_confirm"), new SslProceedListener(this, handler));
        builder.setNegativeButton(ResourceUtil.getString(this, "gbga_string_cancel"), new SslCancelListener(this, handler));
        builder.create().show();
    }

    // Returns the value of the first query pair containing the label, or "" if none.
    public String getQueryParam(String url, String lable) {
        // Without a "?", indexOf gives -1 and the whole URL is split as the query. Example:
        // "a?b=1&transactionId=T9" with "transactionId" yields "T9".
        String queryParam = url.substring(url.indexOf("?") + 1);

        String[] querys = queryParam.split("&");
        for (int i = 0; i < querys.length; i++) {
            // Matching is by substring, so an earlier pair whose name or value contains the label
            // wins.
            if (querys[i].contains(lable)) {
                return querys[i].replace(lable + "=", "");
            }
        }
        return "";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(ResourceUtil.getLayoutId(this, "gbga_webview"));
        this.activity = this;
        url = getIntent().getStringExtra("url");
        payType = getIntent().getStringExtra("payType");
        initViews();
        if (!TextUtils.isEmpty(url)) {
            // Read only when a URL was given; otherwise transactionId stays null and nothing
            // loads.
            transactionId = getQueryParam(url, "transactionId");
            webView.loadUrl(url);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        statusOkCount = 0;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returns false after the screen has already finished with 1002250, leaving the key
            // event unconsumed.
            if (!TextUtils.isEmpty(payType) && payType.equals("bluepaySms")) {
                finishWithStatus(1002250);
                return false;
            }
            this.finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
