/*
 * Handles the register button. It trims and checks the phone, password and code fields, then sends
 * the registration request that RegisterResultListener answers.
 */
package com.renletro.sdk.widget;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.renletro.sdk.net.NetManager;
import com.renletro.sdk.utils.ResourceUtil;
import com.renletro.sdk.utils.Utils;

import java.util.HashMap;
import java.util.Map;

class RegisterClickListener implements View.OnClickListener{
	final MobileRegDialogBuilder owner;
	final EditText mobileField;
	final EditText passwordField;
	final EditText codeField;
	final MobileRegDialog dialog;

	RegisterClickListener(MobileRegDialogBuilder owner, EditText mobileField,
			EditText passwordField, EditText codeField, MobileRegDialog dialog) {
		this.owner = owner;
		this.mobileField = mobileField;
		this.passwordField = passwordField;
		this.codeField = codeField;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// Mobile and password are written straight into the builder, so RegisterResultListener
		// stores exactly what was sent; they are overwritten even when validation then fails.
		owner.mobile = mobileField.getText().toString().trim();
		owner.password = passwordField.getText().toString().trim();
		String code = codeField.getText().toString().trim();
		if (TextUtils.isEmpty(owner.mobile) || TextUtils.isEmpty(owner.password)
				|| TextUtils.isEmpty(code)) {
			// 必要参数不能为空
			Utils.toast(owner.context, ResourceUtil.getString(owner.context, "gbga_string_required_parameters_cannot_be_empty"));
			return;
		} else{
			// Both lengths must lie between 6 and 16 inclusive, so a 5-character password or a
			// 17-character number stops here; unlike the code request, no 11-character check is
			// made.
			if (owner.mobile.length() <6 || owner.mobile.length() >16 || owner.password.length() <6 ||owner.password.length()>16 ) {
				// 账号或密码长度不得低于6个字符,大于16个字符
				Utils.toast(owner.context, ResourceUtil.getString(owner.context, "gbga_string_account_password_wrong_length"));//账号或密码长度不得低于6个字符
				return;
			}
			
		}
		
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("protocol", 10023);
		params.put("pnumber", owner.mobile);
		params.put("password", owner.password);
		// The SMS verification code is sent under the key random.
		params.put("random", code);
		params.put("isshowLoading", "true");
		params.put("msg", ResourceUtil.getString(owner.context, "gbga_string_registing"));//注册中

		// The reply listener keeps this instance to reach the dialog and, through owner, the
		// builder's state.
		NetManager.getInstance().request(owner.context, params, new RegisterResultListener(this));

	}
}
