/*
 * Handles the init reply: it parses the JSON and stores the customer service URL in AppConfig. On
 * result 1 it marks init done, notifies the listener and sends the version check request (protocol
 * 10001) to VersionCheckCallback; any other result reports onInitFailed with the server message.
 * Independently, status 0 shows the message and starts ExitDelayTask on a new thread, even when
 * result is 1. Null or empty content and malformed JSON are ignored without notifying anyone.
 */
package com.renletro.sdk;

import android.content.Context;
import android.text.TextUtils;

import com.renletro.sdk.listener.NetResultListener;
import com.renletro.sdk.net.NetManager;
import com.renletro.sdk.utils.DeviceInfo;
import com.renletro.sdk.utils.Log;
import com.renletro.sdk.utils.ResourceUtil;
import com.renletro.sdk.utils.Utils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class InitCallback implements NetResultListener {
	final GBGA gbga;
	final Context context;

	InitCallback(GBGA gbga, Context context) {
		this.gbga = gbga;
		this.context = context;
	}

	@Override
	public void getResult(String content) {
		if (content != null && !TextUtils.isEmpty(content)) {
			try {
				JSONObject jObject = new JSONObject(content);
				int status = jObject.optInt("status");
				int result = jObject.optInt("result");
				String msg = jObject.optString("msg");

				// A missing data field parses as an empty object, so the stored URL becomes the
				// empty string instead of raising an exception.
				JSONObject dataObj = new JSONObject(jObject.optString("data", "{}"));

				String custom_service_url = dataObj.optString("custom_service_url");
				Log.i("custom_service_url: " + custom_service_url);
				AppConfig.setCustom_service_url(dataObj.optString("custom_service_url"));

				if (1 == result) {
					AppConfig.setInitStatus(1);
					if (null != gbga.mListener) {
						gbga.mListener.onInitSuccess();
					} else {
						Utils.toast(context, context.getString(ResourceUtil.getStringId(context, "gbga_string_please_set_global_listener")));
					}

					// 版本检测
					Map<String, Object> map = new HashMap<String, Object>();
					map.put("protocol", 10001);
					map.put("version", DeviceInfo.getVersionName(context));
					map.put("isshowLoading", "false");
					map.put("msg", "");
					NetManager.getInstance().request(context, map, new VersionCheckCallback(this));

				} else {
					if (null != gbga.mListener) {
						gbga.mListener.onInitFailed(msg);
					} else {
						Utils.toast(context, ResourceUtil.getString(context, "gbga_string_please_set_global_listener"));
					}
				}

				if (0 == status) {
					Utils.toast(context, msg);
					new Thread(new ExitDelayTask(this)).start();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
