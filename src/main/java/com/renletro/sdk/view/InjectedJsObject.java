/*
 * Bridge object that pages in the WebView activity call from JavaScript to report a payment
 * outcome, which is passed on to reportPayResult.
 */
package com.renletro.sdk.view;

import android.app.Activity;
import android.webkit.JavascriptInterface;

class InjectedJsObject {

    final WebViewActivity activity;

    public InjectedJsObject(WebViewActivity activity, Activity parent) {
        this.activity = activity;
    }


    /**
     * 支付页面调用 payResult.onPayResult(status)：200 表示支付成功，其它为失败
     */
    @JavascriptInterface
    public void onPayResult(final String status) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The report is posted to the UI thread. Comparing with the literal on the left
                // makes a null status count as failure rather than throw.
                activity.reportPayResult("200".equals(status));
            }
        });
    }

    @Override
    public String toString() {
        return "injectedObject";
    }
}
