/*
 * Chrome client for the agreement WebView: it hides the static UserAgreementDialog.progressBar
 * once a page title arrives, and progress changes fall through to default handling.
 */
package com.renletro.sdk.widget;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class UserAgreementWebChromeClient extends WebChromeClient {
    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        UserAgreementDialog.progressBar.setVisibility(View.GONE);
        super.onReceivedTitle(view, title);
    }
}
