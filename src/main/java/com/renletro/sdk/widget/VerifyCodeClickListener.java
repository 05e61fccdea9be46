/*
 * Requests an SMS verification code for the number typed in the registration dialog, after
 * checking that it is present and 11 characters long. On success, VerifyCodeResultListener starts
 * the countdown.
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

class VerifyCodeClickListener implements View.OnClickListener{
	final MobileRegDialogBuilder owner;
	final EditText mobileField;

	VerifyCodeClickListener(MobileRegDialogBuilder owner, EditText mobileField) {
		this.owner = owner;
		this.mobileField = mobileField;
	}

	@Override
	public void onClick(View v) {
		String mobile = mobileField.getText().toString().trim();
		if (TextUtils.isEmpty(mobile)) {
			Utils.toast(owner.context, ResourceUtil.getString(owner.context, "gbga_string_phone_number_cannot_be_empty"));
			return;
		}
		// Only the trimmed length is checked, so 10 or 12 characters get the hint toast and
		// exactly 11 go through.
		if (mobile.length() != 11) {
			Utils.toast(owner.context, ResourceUtil.getString(owner.context, "gbga_string_phone_number_tips"));
			return;
		}

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("protocol", 10022);
		params.put("pnumber", mobile);
		params.put("isshowLoading", "true");
		params.put("msg", ResourceUtil.getString(owner.context, "gbga_string_getting_verification_code"));
		// The reply goes to VerifyCodeResultListener, which reaches the shared countdown state
		// through this listener's owner.
		NetManager.getInstance().request(owner.context, params, new VerifyCodeResultListener(this));

	}
}
