/*
 * Receives result messages posted to the pay screen and switches it to the result panel. 1 marks
 * success and 2 marks failure; each sets payStatus, title and icon, then hides the pay type list.
 * 3 reports failure to the game and closes the screen.
 */
package com.renletro.sdk.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.renletro.sdk.utils.ResourceUtil;

class PayResultHandler extends Handler {
   final PayActivity activity;

   PayResultHandler(PayActivity a) {
      this.activity = a;
   }

   @Override
   public void handleMessage(Message msg) {
      super.handleMessage(msg);
      // The result panel is made visible for every message, including codes the switch ignores.
      this.activity.paySuccessLayout.setVisibility(View.VISIBLE);
      switch(msg.what) {
         case 1:
            this.activity.payStatus = 1;
            this.activity.titleView.setText(ResourceUtil.getString(this.activity.context, "gbga_string_recharge_success"));
            this.activity.resultImage.setImageResource(ResourceUtil.getDrawableId(this.activity, "gbga_img_finish"));
            break;
         case 2:
            this.activity.payStatus = 0;
            this.activity.titleView.setText(ResourceUtil.getString(this.activity.context, "gbga_string_recharge_failed"));
            this.activity.resultImage.setImageResource(ResourceUtil.getDrawableId(this.activity, "gbga_img_failed"));
            break;
         case 3:
            // No break: after finishing, control falls into default and returns, so the list view
            // is left as it is.
            PayActivity.payListener.onPayFailed();
            this.activity.finish();
         default:
            return;
      }

      GBGAListView listView = (GBGAListView)this.activity.findViewById(ResourceUtil.getId(this.activity.context, "gbga_paytype_listView"));
      listView.setVisibility(View.GONE);
   }
}
