/*
 * Validates the name and ID-card fields when OK is pressed. If both pass, it sends a real-name
 * verification request for the logged-in user, and RealNameResultListener handles the reply.
 */
package com.renletro.sdk.widget;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.renletro.sdk.AppConfig;
import com.renletro.sdk.bean.User;
import com.renletro.sdk.net.NetManager;
import com.renletro.sdk.utils.IdCardUtil;
import com.renletro.sdk.utils.ResourceUtil;
import com.renletro.sdk.utils.Utils;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

class RealNameSubmitListener implements View.OnClickListener{
	final RealNameDialogBuilder owner;
	final EditText nameField;
	final EditText idField;
	final RealNameDialog dialog;
	
	RealNameSubmitListener(RealNameDialogBuilder owner, 
			EditText nameField,EditText idField, RealNameDialog dialog) {
		this.owner = owner;
		this.nameField = nameField;
		this.idField = idField;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		String truename = nameField.getText().toString().trim();
		String idcard = idField.getText().toString().trim();
		if (TextUtils.isEmpty(truename) || TextUtils.isEmpty(idcard)) {
			// 必要参数不能为空
			Utils.toast(owner.context, ResourceUtil.getString(owner.context, "gbga_string_required_parameters_cannot_be_empty"));
			return;
		} else {
			// 判断真实姓名和身份证号码,只验证2-5个汉字
			 String vname ="[\u4e00-\u9fa5]{2,5}";

			// Pattern.matches needs the whole trimmed name to fit the pattern, so a 6-character
			// name, or one containing Latin letters, is rejected.
			if (!Pattern.matches(vname, truename)) {
				// 真实姓名格式错误
				Utils.toast(owner.context, ResourceUtil.getString(owner.context, "gbga_string_wrong_name_format"));
				return;
			}
			if (!IdCardUtil.isValid(idcard)) {
				// 身份证号码格式错误
				Utils.toast(owner.context, ResourceUtil.getString(owner.context, "gbga_string_id_card_format_is_wrong"));
				return;
			}
			User user = AppConfig.getUser();
			// With no stored user there is no id to send, so after validation passes the click
			// does nothing further.
			if (null == user) {
				return;
			}
			Map<String, Object> params = new HashMap<String, Object>();
			// The requests in these listeners differ by protocol number: 10021 here, 10022 for the
			// code request and 10023 for registration.
			params.put("protocol", 10021);
			params.put("truename", truename);
			params.put("userid", user.getId());
			params.put("idcard", idcard);
			params.put("isshowLoading", "true");
			params.put("msg", ResourceUtil.getString(owner.context, "gbga_string_real_name_verifieding"));
			// The result listener keeps this instance so it can reach the dialog and the builder's
			// context and callback.
			NetManager.getInstance().request(owner.context, params,new RealNameResultListener(this));
		}
	}
}
