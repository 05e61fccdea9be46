/*
 * Maps the server's JSON payment reply to a status for the price option screen. Result 1 stores
 * and returns 200, and result 0 stores and returns 400, through finishWithStatus. Other results
 * and empty replies leave the screen open, and bad JSON shows a toast.
 */
package com.renletro.sdk.view;

import android.os.Message;
import android.text.TextUtils;

import com.renletro.sdk.listener.NetResultListener;
import com.renletro.sdk.utils.ResourceUtil;
import com.renletro.sdk.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

class PaymentOptionResultListener implements NetResultListener {
   final PaymentOptionActivity activity;

   PaymentOptionResultListener(PaymentOptionActivity a) {
      this.activity = a;
   }

   @Override
   public void getResult(String resultCode) {
      if(!TextUtils.isEmpty(resultCode)) {
         try {
            JSONObject json = new JSONObject(resultCode);
            // A missing "result" key reads as 0, which closes the screen with 400.
            int result = json.optInt("result");
            Message msg = new Message();
            if(1 == result) {
               this.activity.status = 200;
               this.activity.finishWithStatus(this.activity.status);
            } else if(0 == result) {
               this.activity.status = 400;
               this.activity.finishWithStatus(this.activity.status);
            }
         } catch (JSONException e) {
            e.printStackTrace();
            Utils.toast(this.activity.context, "json" + ResourceUtil.getString(this.activity.context, "gbga_string_data_anomalies"));
         }

      }
   }
}
