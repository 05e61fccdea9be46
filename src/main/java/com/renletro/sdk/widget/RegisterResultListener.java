/*
 * Handles the registration reply. On success it builds the User, closes the registration dialog
 * through the caller's callback, stores the account locally and reports the login. It may then
 * open a real-name dialog, depending on a flag in the server's datas. Shared state is reached
 * through owner.owner, the MobileRegDialogBuilder.
 */
package com.renletro.sdk.widget;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.renletro.sdk.AppConfig;
import com.renletro.sdk.bean.User;
import com.renletro.sdk.listener.NetResultListener;
import com.renletro.sdk.utils.DataStore;
import com.renletro.sdk.utils.ResourceUtil;
import com.renletro.sdk.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

class RegisterResultListener implements NetResultListener{
	final RegisterClickListener owner;

	RegisterResultListener(RegisterClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void getResult(String msgStr) {
		if (null == msgStr || TextUtils.isEmpty(msgStr)) {
			return;
		}
		try {
			JSONObject jsonObject = new JSONObject(msgStr);
			int result = jsonObject.optInt("result");
			String datas = jsonObject.optString("datas");
			String msg = jsonObject.optString("msg");
			if (1 == result) {
				// parseUser catches its own JSON errors, so malformed datas still yields a User;
				// the later new JSONObject(datas) is what throws into the catch below, after the
				// success steps have already run.
				User user = owner.owner.parseUser(datas);
				owner.owner.clickListener.onClick(owner.dialog,
						DialogInterface.BUTTON_NEGATIVE);
				Utils.toast(owner.owner.context, ResourceUtil.getString(owner.owner.context, "gbga_string_register_success"));//注册成功
				
				AppConfig.setUser(user);
				// The mobile and password stored here are the ones RegisterClickListener wrote
				// into the builder for this request.
				DataStore.saveRecord(owner.owner.context, owner.owner.mobile,
						owner.owner.password);
				DataStore.saveData(owner.owner.context,
						owner.owner.mobile + "," + owner.owner.password);
				DataStore.writeSdCardData(owner.owner.mobile);
				owner.owner.gbgaListener.onLoginSuccess(user);
				//实名制弹框
				JSONObject jObject = new JSONObject(datas);
				if (TextUtils.isEmpty(user.getIdcard())) {
					// optInt yields 0 when the flag is absent. A value of 0, or anything other
					// than 1 or 2, opens nothing; 1 opens a dialog the user can close, and 2 opens
					// one that cannot be closed directly.
					int is_idcard_verify = jObject.optInt("is_idcard_verify");// 1可不实名，2必须实名，,
																				// 其他为无需实名
					switch (is_idcard_verify) {
					case 0:
						break;
					case 1:// 可选实名
						RealNameDialogBuilder ralBuilder = new RealNameDialogBuilder(
								owner.owner.context);
						RealNameOptionalListener listener = new RealNameOptionalListener(this);
						ralBuilder.setParams(listener,
								false);
						RealNameDialog dialog1 = ralBuilder.build();
						dialog1.show();
						break;
					case 2:// 必须实名
						RealNameDialogBuilder ralBuilder2 = new RealNameDialogBuilder(
								owner.owner.context);
						RealNameRequiredListener listener2 = new RealNameRequiredListener(
								this);
						ralBuilder2.setParams(listener2, true);
						RealNameDialog dialog2 = ralBuilder2.build();
						dialog2.show();
						break;
					}
				}
			} else if (0 == result) {
				// Result 0 shows the server's msg; a missing result also counts as 0.
				Utils.toast(owner.owner.context, msg);

			}
		} catch (JSONException e) {
			e.printStackTrace();
			Utils.toast(owner.owner.context,
					"json" + ResourceUtil.getString(owner.owner.context, "gbga_string_data_anomalies"));// 返回数据异常

		}
	
	}
	
	
}
