/*
 * Parses the JSON reply to the bind-account request and acts on its "result" value. A result of 1
 * runs the builder's negative listener, shows a success toast and marks the current user as bound.
 * A result of 0 shows the server's "msg"; any other value does nothing. Null or empty replies are
 * ignored, and unparseable JSON shows a generic data-error toast.
 */
package com.renletro.sdk.widget;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.renletro.sdk.AppConfig;
import com.renletro.sdk.listener.NetResultListener;
import com.renletro.sdk.utils.ResourceUtil;
import com.renletro.sdk.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

class BindAccountResultListener implements NetResultListener
{
  final BindAccountClickListener clickListener;
  
  BindAccountResultListener(BindAccountClickListener clickListener)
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
      // optInt returns 0 when "result" is missing or not numeric, so such a reply takes the result
      // == 0 branch and toasts whatever msg holds.
      int result = json.optInt("result");
      String msg = json.optString("msg");
      if (result == 1)
      {
        this.clickListener.builder.negativeListener.onClick(this.clickListener.dialog, DialogInterface.BUTTON_NEGATIVE);
        
        Utils.toast(this.clickListener.builder.context, ResourceUtil.getString(this.clickListener.builder.context, "gbga_string_bind_account_success"));
        // The null check guards only the flag update. is_bind is stored as the string "1", not as
        // a boolean.
        if (AppConfig.getUser() != null) {
          AppConfig.getUser().setIs_bind("1");
        }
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
