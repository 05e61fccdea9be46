/*
 * Handles the reply to the bind-email request. A result of 1 calls the builder's negative listener
 * with the dialog and BUTTON_NEGATIVE, then shows a success toast. A result of 0 shows the server's
 * msg, and other values are ignored. Unlike the account flow, no user flag is updated here. Null or empty
 * replies are dropped, and bad JSON shows the data-error toast.
 */
package com.renletro.sdk.widget;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.renletro.sdk.listener.NetResultListener;
import com.renletro.sdk.utils.ResourceUtil;
import com.renletro.sdk.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

class BindEmailResultListener implements NetResultListener
{
  final BindEmailClickListener clickListener;
  
  BindEmailResultListener(BindEmailClickListener clickListener)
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
      // optInt yields 0 for a missing or non-numeric "result", so such replies take the msg
      // branch.
      int result = json.optInt("result");
      String msg = json.optString("msg");
      if (result == 1)
      {
        this.clickListener.builder.negativeListener.onClick(this.clickListener.dialog, DialogInterface.BUTTON_NEGATIVE);
        
        Utils.toast(this.clickListener.builder.context, ResourceUtil.getString(this.clickListener.builder.context, "gbga_string_bind_email_success"));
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
