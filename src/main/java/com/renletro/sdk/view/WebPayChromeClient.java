/*
 * Chrome client for the web payment screen; it hides the progress bar once the page reports its
 * title and otherwise keeps the default behaviour.
 */
package com.renletro.sdk.view;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class WebPayChromeClient extends WebChromeClient {
   final WebPayActivity activity;

   WebPayChromeClient(WebPayActivity a) {
      this.activity = a;
   }

   @Override
   public void onProgressChanged(WebView view, int newProgress) {
      super.onProgressChanged(view, newProgress);
   }

   @Override
   public void onReceivedTitle(WebView view, String title) {
      this.activity.progressBar.setVisibility(View.GONE);
      super.onReceivedTitle(view, title);
   }
}
