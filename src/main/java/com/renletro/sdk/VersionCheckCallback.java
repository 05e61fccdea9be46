/*
 * Reacts to the version check reply by showing an update dialog only when result and flag are both
 * 1 and the installed APK's MD5 differs from filemd5. Other replies are at most logged. It borrows
 * the context of the InitCallback that created it, and empty content or unparsable JSON does
 * nothing.
 */
package com.renletro.sdk;

import android.text.TextUtils;

import com.renletro.sdk.listener.NetResultListener;
import com.renletro.sdk.utils.ApkUtil;
import com.renletro.sdk.utils.Log;
import com.renletro.sdk.utils.ResourceUtil;
import com.renletro.sdk.widget.UpdateManager;

import org.json.JSONException;
import org.json.JSONObject;

class VersionCheckCallback implements NetResultListener {
	final InitCallback initCallback;

	VersionCheckCallback(InitCallback callback) {
		initCallback = callback;
	}

	@Override
	public void getResult(String content) {
		if (content != null && !TextUtils.isEmpty(content)) {
			try {
				JSONObject jobj = new JSONObject(content);
				int result = jobj.optInt("result");
				if (1 == result) {// 要更新
					int flag = jobj.optInt("flag");
					if (flag == 1) {
						String filepath = jobj.optString("filepath");
						String filemd5 = jobj.optString("filemd5");
						// Equal hashes mean the installed package already matches the offered
						// file, so no dialog appears.
						if (!ApkUtil.getApkMd5(initCallback.context).equals(filemd5)) {
							// 弹出版本更新对话框
							UpdateManager updateManager = new UpdateManager(initCallback.context);
							updateManager.setUpdateInfo(true, initCallback.context.getString(ResourceUtil
									.getStringId(initCallback.context, "gbga_string_version_update")),
									ResourceUtil.getString(initCallback.context, "gbga_string_please_update_game_version"),
									filepath);
							updateManager.createUpdateDialog().show();
						}
					} else {// 不强制升级
						Log.i("不强制升级");
					}
				} else {// 不用升级
					Log.i("不用升级");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
