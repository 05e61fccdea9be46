/*
 * Relogin button on the auto-login screen: cancels queued and running HTTP calls, then logs out
 * and starts a new login.
 */
package com.renletro.sdk.view;

import android.view.View;

import com.renletro.sdk.GBGA;
import com.renletro.sdk.net.NetManager;

class AutoLoginReloginListener implements View.OnClickListener {
   final AutoLoginActivity activity;

   AutoLoginReloginListener(AutoLoginActivity a) {
      this.activity = a;
   }

   @Override
   public void onClick(View v) {
      if(NetManager.getInstance().getHttpClient() != null) {
         NetManager.getInstance().getHttpClient().dispatcher().cancelAll();
      }

      GBGA.getInstance().logout(this.activity.activity);
      GBGA.getInstance().login(this.activity.activity);
      // Cleared, along with pending message 1, so the abandoned auto-login cannot fire anything
      // after finish.
      AutoLoginActivity.listener = null;
      this.activity.handler.removeMessages(1);
      this.activity.finish();
   }
}
