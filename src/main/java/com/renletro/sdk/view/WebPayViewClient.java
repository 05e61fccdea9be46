/*
 * Drives the web payment screen from navigation events: it shows the progress bar while a page
 * loads, hides it on finish or error, and intercepts URLs. The payment result URL ends the screen
 * with 200 or 400, tracking the USD price through AdjustTracker when one is present. URLs starting
 * with "sms" are handed to the system as a SENDTO intent.
 */
package com.renletro.sdk.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.renletro.sdk.utils.AdjustTracker;
import com.renletro.sdk.utils.Log;

class WebPayViewClient extends WebViewClient {
   final WebPayActivity activity;

   WebPayViewClient(WebPayActivity a) {
      this.activity = a;
   }

   @Override
   public void onPageFinished(WebView view, String url) {
      view.loadUrl("javascript:window.handler.show(document.body.innerHTML);");
      super.onPageFinished(view, url);
      this.activity.progressBar.setVisibility(View.GONE);
   }

   @Override
   public void onPageStarted(WebView view, String url, Bitmap favicon) {
      super.onPageStarted(view, url, favicon);
      this.activity.progressBar.setVisibility(View.VISIBLE);
   }

   @Override
   public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
      super.onReceivedError(view, errorCode, description, failingUrl);
      this.activity.progressBar.setVisibility(View.GONE);
   }

   @Override
   public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
      // Any SSL error cancels the load here without asking the user.
      handler.cancel();
   }

   @Override
   public boolean shouldOverrideUrlLoading(WebView view, String url) {
      Log.i("payurl " + url);
      // Payment result page: finish with 200 on success, 400 otherwise.
      if(url.startsWith("http://sdk.payhost.example/GameWindow/payment?")) {
         // Any status other than 200 in the URL, including none at all, counts as failure.
         if(url.contains("status=200")) {
            ++this.activity.statusOkCount;
            if(!TextUtils.isEmpty(this.activity.getQueryParam(url, "pay_price_usd"))) {
               double pay_price_usd = Double.parseDouble(this.activity.getQueryParam(url, "pay_price_usd"));
               // A price of zero or below is not tracked, but the screen still finishes with 200.
               if(pay_price_usd > 0.0D) {
                  AdjustTracker.getInstance().trackBluepayCashcard(this.activity, pay_price_usd, this.activity.transactionId);
               }
            } else if(this.activity.statusOkCount <= 1) {
               // No price yet: reload the result page once before finishing.
               this.activity.webView.loadUrl(url);
               return true;
            }

            // Example: a first status=200 URL without a price makes the count 1 and reloads; the
            // second makes it 2 and reaches here, finishing with 200 untracked.
            this.activity.finishWithStatus(200);
         } else {
            this.activity.finishWithStatus(400);
         }

         return true;
      } else if(url.startsWith("sms")) {
         Uri uri = Uri.parse(url);
         // SENDTO with the parsed sms URI opens a messaging app addressed from the link.
         Intent it = new Intent("android.intent.action.SENDTO", uri);
         this.activity.startActivity(it);
         return true;
      } else {
         return super.shouldOverrideUrlLoading(view, url);
      }
   }
}
