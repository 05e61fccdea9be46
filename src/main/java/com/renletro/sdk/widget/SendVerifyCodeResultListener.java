/*
 * Handles the reply to the verification-code request. A result of 1 shows a success toast,
 * disables the verify-code button and posts the first countdown message one second later. A result
 * of 0 shows the server's msg. Null or empty replies are dropped, and a JSON parse error shows the
 * data-error toast.
 */
package com.renletro.sdk.widget;

import android.text.TextUtils;

import com.renletro.sdk.listener.NetResultListener;
import com.renletro.sdk.utils.ResourceUtil;
import com.renletro.sdk.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

class SendVerifyCodeResultListener implements NetResultListener
{
  final SendVerifyCodeClickListener clickListener;
  
  SendVerifyCodeResultListener(SendVerifyCodeClickListener clickListener)
  {
    this.clickListener = clickListener;
  }
  
  @Override
  public void getResult(String data)
  {
    if ((data == null) || (TextUtils.isEmpty(data))) {
      return;
    }
    try
    {
      JSONObject json = new JSONObject(data);
      // A missing or non-numeric "result" reads as 0 through optInt, so it falls into the msg
      // toast branch.
      int result = json.optInt("result");
      String msg = json.optString("msg");
      if (result == 1)
      {
        Utils.toast(this.clickListener.builder.context, ResourceUtil.getString(this.clickListener.builder.context, "gbga_string_get_verification_code_success"));
        
        // The button is disabled before the first tick so it cannot send another request while the
        // countdown runs; BindEmailCountdownHandler re-enables it at 0.
        this.clickListener.builder.verifyCodeButton.setEnabled(false);
        this.clickListener.builder.timerHandler.sendEmptyMessageDelayed(1, 1000L);
      }
      else if (result == 0)
      {
        Utils.toast(this.clickListener.builder.context, msg);
      }
    }
    catch (JSONException e)
    {
      e.printStackTrace();
      Utils.toast(this.clickListener.builder.context, "json" + ResourceUtil.getString(this.clickListener.builder.context, "gbga_string_data_anomalies"));
    }
  }
}
