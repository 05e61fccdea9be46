/*
 * Requests a verification code for the email typed into the binding dialog. It trims and validates
 * the address, then sends a request whose reply is handled by SendVerifyCodeResultListener. The
 * countdown is not started here, only once that reply reports success.
 */
package com.renletro.sdk.widget;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.renletro.sdk.AppConfig;
import com.renletro.sdk.net.NetManager;
import com.renletro.sdk.utils.Log;
import com.renletro.sdk.utils.ResourceUtil;
import com.renletro.sdk.utils.Utils;

import java.util.HashMap;
import java.util.Map;

class SendVerifyCodeClickListener implements View.OnClickListener
{
  final BindEmailDialogBuilder builder;
  final EditText gbga_et_email;
  
  SendVerifyCodeClickListener(BindEmailDialogBuilder builder, EditText gbga_et_email)
  {
    this.builder = builder;
    this.gbga_et_email = gbga_et_email;
  }
  
  @Override
  public void onClick(View v)
  {
    String email = this.gbga_et_email.getText().toString().trim();
    // The empty check runs first, so Utils.isEmail never receives an empty string; both failures
    // show the same toast and send nothing.
    if ((TextUtils.isEmpty(email)) || (!Utils.isEmail(email)))
    {
      Log.i("email1");
      Utils.toast(this.builder.context, ResourceUtil.getString(this.builder.context, "gbga_string_email_type_error"));
    }
    else
    {
      Log.i("email2");
      Map<String, Object> param = new HashMap();
      Log.i("email3");
      param.put("protocol", 10030);
      param.put("email", email);
      param.put("action", 1);
      // This request identifies the user by login name from AppConfig, while the bind requests use
      // the user id.
      param.put("loginname", AppConfig.getUser().getLoginname());
      param.put("isshowLoading", "true");
      param.put("msg", ResourceUtil.getString(this.builder.context, "gbga_string_getting_verification_code"));
      NetManager.getInstance().request(this.builder.context, param, new SendVerifyCodeResultListener(this));
    }
  }
}
