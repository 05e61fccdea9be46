/*
 * Handles the email dialog's confirm button. It validates the email and the typed verification
 * code, checks a value read from DataStore, and sends the bind-email request whose reply goes to
 * BindEmailResultListener. Validation failures show a toast and stop there. A null or empty stored
 * value stops the click without any message.
 */
package com.renletro.sdk.widget;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.renletro.sdk.AppConfig;
import com.renletro.sdk.net.NetManager;
import com.renletro.sdk.utils.DataStore;
import com.renletro.sdk.utils.ResourceUtil;
import com.renletro.sdk.utils.Utils;

import java.util.HashMap;
import java.util.Map;

class BindEmailClickListener implements View.OnClickListener
{
  final BindEmailDialogBuilder builder;
  final EditText gbga_et_email;
  final EditText gbga_et_verify_code;
  final BindEmailDialog dialog;
  
  BindEmailClickListener(BindEmailDialogBuilder builder, EditText gbga_et_email, EditText gbga_et_verify_code, BindEmailDialog dialog)
  {
    this.builder = builder;
    this.gbga_et_email = gbga_et_email;
    this.gbga_et_verify_code = gbga_et_verify_code;
    this.dialog = dialog;
  }
  
  @Override
  public void onClick(View v)
  {
    String email = this.gbga_et_email.getText().toString().trim();
    String verify_code = this.gbga_et_verify_code.getText().toString().trim();
    // Both values are trimmed first, so whitespace-only input counts as empty; either one empty
    // gives the combined toast before the email format is checked.
    if ((TextUtils.isEmpty(email)) || (TextUtils.isEmpty(verify_code)))
    {
      Utils.toast(this.builder.context, ResourceUtil.getString(this.builder.context, "gbga_string_phone_email_or_verification_is_null"));
    }
    else if (!Utils.isEmail(email))
    {
      Utils.toast(this.builder.context, ResourceUtil.getString(this.builder.context, "gbga_string_email_type_error"));
    }
    else
    {
      // A null or an empty stored value ends the click here with no toast and no request.
      final String verify = DataStore.readData(this.builder.context);
      if (verify == null) {
        return;
      }
      if (TextUtils.isEmpty(verify)) {
        return;
      }
      Map<String, Object> param = new HashMap();
      // The typed code is sent as verify_code together with the current user's id from AppConfig.
      param.put("protocol", 10031);
      param.put("email", email);
      param.put("userid", AppConfig.getUser().getId());
      param.put("verify_code", verify_code);
      param.put("isshowLoading", "true");
      param.put("msg", ResourceUtil.getString(this.builder.context, "gbga_string_binding_email"));
      NetManager.getInstance().request(this.builder.context, param, new BindEmailResultListener(this));
    }
  }
}
