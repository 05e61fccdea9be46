package com.renletro.sdk.view;

import android.os.Message;
import android.text.TextUtils;

import com.renletro.sdk.listener.NetResultListener;
import com.renletro.sdk.utils.ResourceUtil;
import com.renletro.sdk.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

class GooglePayCallbackResultListener implements NetResultListener {
    final GooglePayCallbackActivity activity;

    GooglePayCallbackResultListener(GooglePayCallbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void getResult(String string) {
        if (TextUtils.isEmpty(string)) {
            return;
        } else {
            try {
                JSONObject jSONObject = new JSONObject(string);
                int optInt = jSONObject.optInt("result");
                new Message();
                if (1 == optInt) {
                    GooglePayCallbackActivity.listener.onPaySuccess();
                    activity.finish();
                } else if (optInt == 0) {
                    GooglePayCallbackActivity.listener.onPayFailed();
                    activity.finish();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Utils.toast(activity.context,
                        "json" + ResourceUtil.getString(activity.context, "gbga_string_data_anomalies"));
            }
        }
    }
}
