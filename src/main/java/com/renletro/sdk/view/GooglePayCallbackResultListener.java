/*
 * Interprets the server's reply to a Google Pay callback, reporting success or failure through the
 * static listener held on GooglePayCallbackActivity and then closing that activity.
 */
package com.renletro.sdk.view;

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
    public void getResult(String response) {
        // A null or empty reply is ignored, leaving the activity open with nothing reported.
        if (TextUtils.isEmpty(response)) {
            return;
        } else {
            try {
                JSONObject jsonObject = new JSONObject(response);
                // optInt returns 0 when "result" is missing or not numeric, so such a reply is
                // reported as a failure; any value other than 0 or 1 reports nothing and keeps the
                // activity open.
                int result = jsonObject.optInt("result");
                if (1 == result) {
                    GooglePayCallbackActivity.listener.onPaySuccess();
                    activity.finish();
                } else if (result == 0) {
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
