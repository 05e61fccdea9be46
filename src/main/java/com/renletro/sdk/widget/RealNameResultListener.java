/*
 * Handles the server's reply to the real-name request sent by RealNameSubmitListener, reaching the
 * builder's context and callback through owner.owner.
 */
package com.renletro.sdk.widget;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.renletro.sdk.listener.NetResultListener;
import com.renletro.sdk.utils.ResourceUtil;
import com.renletro.sdk.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

class RealNameResultListener implements NetResultListener {
	final RealNameSubmitListener owner;

	RealNameResultListener(RealNameSubmitListener owner) {
		this.owner = owner;
	}

	@Override
	public void getResult(String msgStr) {
		// A null or empty reply is dropped without any message, and the dialog stays open.
		if (null == msgStr || TextUtils.isEmpty(msgStr)) {
			return;
		}
		try {
			JSONObject jsonObject = new JSONObject(msgStr);
			int result = jsonObject.optInt("result");
			String msg = jsonObject.optString("msg");
			if (1 == result) {
				// On result 1, the verified flag is stored first. The callback runs next, and the
				// listeners shown here close the dialog. A success toast follows.
				Utils.putBooleanData(owner.owner.context, "isRealName", true);
				owner.owner.clickListener.onClick(owner.dialog,
						DialogInterface.BUTTON_NEGATIVE);
				Utils.toast(
						owner.owner.context,
						ResourceUtil.getString(owner.owner.context,
							"gbga_string_real_name_verified_success"));
			} else if (0 == result) {
				// Result 0 shows the server's msg; a missing result also reads as 0 through
				// optInt, and any other value does nothing.
				Utils.toast(owner.owner.context, msg);

			}
		} catch (JSONException e) {
			e.printStackTrace();
			Utils.toast(owner.owner.context,
					"json " + ResourceUtil.getString(owner.owner.context, "gbga_string_data_anomalies")); //返回数据异常
		}

	}
	
	
}
