/*
 * Turns the server's JSON reply for a Google Play payment into a message for the pay screen's
 * handler: result 1 posts what=1 and result 0 posts what=2. Any other result or an empty reply
 * posts nothing, and unparsable JSON shows a toast instead.
 */
package com.renletro.sdk.view;

import android.os.Message;
import android.text.TextUtils;

import com.renletro.sdk.listener.NetResultListener;
import com.renletro.sdk.utils.Log;
import com.renletro.sdk.utils.ResourceUtil;
import com.renletro.sdk.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

class GooglePayResultListener implements NetResultListener {
   final PayActivity activity;

   GooglePayResultListener(PayActivity a) {
      this.activity = a;
   }

   @Override
   public void getResult(String resultCode) {
      if(!TextUtils.isEmpty(resultCode)) {
         try {
            JSONObject json = new JSONObject(resultCode);
            Log.i("google pay: " + json.toString());
            // optInt gives 0 when the key is missing or not numeric, so a reply without "result"
            // is treated as a failure and posts what=2.
            int result = json.optInt("result");
            Message msg = new Message();
            if(1 == result) {
               if(msg == null) {
                  msg = new Message();
               }

               msg.what = 1;
               this.activity.payHandler.sendMessage(msg);
            } else if(0 == result) {
               if(msg == null) {
                  msg = new Message();
               }

               msg.what = 2;
               this.activity.payHandler.sendMessage(msg);
            }
         } catch (JSONException e) {
            e.printStackTrace();
            Utils.toast(this.activity.context, "json" + ResourceUtil.getString(this.activity.context, "gbga_string_data_anomalies"));
         }

      }
   }
}
