/*
 * Shows a web page titled from the intent, into which payment pages load, and reports the outcome
 * to the game through a static YNSDKListener. reportPayResult sends success or failure, and
 * finishWithResult closes the screen, turning a still-pending listener into a cancel. Each
 * listener gets at most one callback because it is cleared after use. The results set here always
 * carry code 1 and a "result_gfwx" extra.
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
import android.widget.TextView;

import com.renletro.sdk.utils.Log;
import com.renletro.game.lib.callback.YNSDKListener;
import com.renletro.sdk.utils.ResourceUtil;

public class WebViewActivity extends BaseActivity {

    private String title;
    private String url;
    private String type;

    protected WebView webView;
    ProgressBar progressBar;

    private Activity activity;
    /**
     * 1 by default; 2 switches loadPayUrl to the inline script redirect.
     */
    int payType;
    /**
     * 渠道网页支付（PayCallback）交给的游戏回调
     */
    static YNSDKListener payListener;

    public static void setPayLisener(YNSDKListener listener) {
        payListener = listener;
    }

    private void initViews() {
        findViewById(ResourceUtil.getId(this, "gbga_ll_black")).setOnClickListener(new WebViewBackClickListener(this));
        TextView textView = (TextView) findViewById(ResourceUtil.getId(this, "gbga_tv_title"));
        textView.setText(title);
        progressBar = this.findViewById(ResourceUtil.getId(this, "gbga_pb"));
        webView = (WebView) this.findViewById(ResourceUtil.getId(this, "gbga_webView"));
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultTextEncodingName("UTF-8");
        // The activity field must be set before initViews, because it is passed here; registering
        // before any load lets the first page already call payResult.
        webView.addJavascriptInterface(new InjectedJsObject(this, activity), "payResult");
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewPageClient(this));
        // This chrome client replaces the plain one set just before it.
        webView.setWebChromeClient(new WebViewChromeClient(this));
    }

    void showSslErrorDialog(Activity context, SslErrorHandler handler) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(ResourceUtil.getString(this, "gbga_string_whether_to_trust_the_certificate"));
        builder.setPositiveButton(ResourceUtil.getString(this, "gbga_string_confirm"), new WebViewSslProceedListener(this, handler));
        builder.setNegativeButton(ResourceUtil.getString(this, "gbga_string_cancel"), new WebViewSslCancelListener(this, handler));
        builder.create().show();
    }

    /**
     * 支付结果交给游戏回调后关闭页面
     */
    final void reportPayResult(boolean success) {
        // Clearing the listener before finishWithResult stops that method from also sending a
        // cancel.
        if (payListener != null) {
            if (success) {
                payListener.onPaySuccess();
            } else {
                payListener.onPayFail();
            }
            payListener = null;
        }
        finishWithResult();
    }

    final void finishWithResult() {
        // 没有支付结果就关闭页面时，游戏得到支付取消
        if (payListener != null) {
            payListener.onPayCancel();
            payListener = null;
        }
        Intent intent = new Intent();
        intent.putExtra("result_gfwx", "result_gfwx");
        // Code 1 and the "result_gfwx" extra are the same for success, failure and cancel, so the
        // caller cannot tell them apart from this intent.
        setResult(1, intent);
        finish();
    }

    // Pay type 2 redirects through an inline script instead of loading the URL directly.
    public void loadPayUrl(WebView webView, String payUrl) {
        if (payType == 2) {
            Log.i("payurl = " + payUrl);
            String content = "<script>\n"
                    + "window.location.href=\"" + payUrl + "\";\n" + "</script>";
            // The base URL becomes the inline page's origin, which the script redirect then starts
            // from.
            webView.loadDataWithBaseURL("https://www.sdkhost.example", content, "text/html", "UTF-8", null);
        } else {
            webView.loadUrl(payUrl);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(ResourceUtil.getLayoutId(this, "gbga_webview"));
        this.activity = this;
        title = getIntent().getStringExtra("name");
        url = getIntent().getStringExtra("url");
        type = getIntent().getStringExtra("type");
        // A missing extra gives 1, the direct load.
        payType = getIntent().getIntExtra("payType", 1);

        // Falls back to the recharge center string so the title bar has text.
        if (TextUtils.isEmpty(title)) {
            title = ResourceUtil.getString(this, "gbga_string_recharge_center");
        }
        initViews();

        // With no URL the screen stays blank until it is closed.
        if (!TextUtils.isEmpty(url)) {
            loadPayUrl(webView, url);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returns false after finishing; the back key's outcome has already been sent through
            // finishWithResult.
            finishWithResult();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
