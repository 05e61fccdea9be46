/*
 * Handles the confirm button of the account-binding dialog. It reads and trims both fields,
 * validates them, and only then sends a bind request through NetManager. The reply goes to
 * BindAccountResultListener, which reaches the builder and the dialog through this object's
 * fields.
 */
package com.renletro.sdk.widget;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.renletro.sdk.AppConfig;
import com.renletro.sdk.net.NetManager;
import com.renletro.sdk.utils.ResourceUtil;
import com.renletro.sdk.utils.Utils;

import java.util.HashMap;
import java.util.Map;

class BindAccountClickListener implements View.OnClickListener
{
  final BindAccountDialogBuilder builder;
  final EditText gbga_et_account;
  final EditText gbga_et_password;
  final BindAccountDialog dialog;
  
  BindAccountClickListener(BindAccountDialogBuilder builder, EditText gbga_et_account, EditText gbga_et_password, BindAccountDialog dialog)
  {
    this.builder = builder;
    this.gbga_et_account = gbga_et_account;
    this.gbga_et_password = gbga_et_password;
    this.dialog = dialog;
  }
  
  @Override
  public void onClick(View v)
  {
    String account = this.gbga_et_account.getText().toString().trim();
    String password = this.gbga_et_password.getText().toString().trim();
    // The checks run in order, empty fields first and then the account format; each failure only
    // shows a toast and sends nothing. Because of trim(), input made only of spaces counts as
    // empty.
    if ((TextUtils.isEmpty(account)) || (TextUtils.isEmpty(password)))
    {
      Utils.toast(this.builder.context, ResourceUtil.getString(this.builder.context, "gbga_string_phone_account_or_password_is_null"));
    }
    else if ((!Utils.CheckAccount(account)) || (account.length() < 6))
    {
      // Reached when Utils.CheckAccount rejects the account or the trimmed account is shorter than
      // 6 characters; for example "abc12" has 5 characters and lands here.
      Utils.toast(this.builder.context, ResourceUtil.getString(this.builder.context, "gbga_string_account_type_error"));
    }
    else
    {
      // Besides the request fields, the map carries "isshowLoading" and "msg" entries for
      // NetManager; the user id comes from AppConfig's current user.
      Map<String, Object> param = new HashMap();
      param.put("protocol", 10032);
      param.put("loginname", account);
      param.put("userid", AppConfig.getUser().getId());
      param.put("password", password);
      param.put("isshowLoading", "true");
      param.put("msg", ResourceUtil.getString(this.builder.context, "gbga_string_binding_account"));
      NetManager.getInstance().request(this.builder.context, param, new BindAccountResultListener(this));
    }
  }
}
