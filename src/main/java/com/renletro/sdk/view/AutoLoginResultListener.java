/*
 * Handles the server reply to an auto-login request. A missing reply or unparsable JSON reports
 * failure and closes the activity. Result 1 logs an analytics login and starts the
 * AutoLoginHandler countdown, which later finishes the login from the stored datas. Result 0
 * reports failure, shows the server message and closes, and any other result leaves the activity
 * open with no callback.
 */
package com.renletro.sdk.view;

import android.text.TextUtils;

import com.renletro.sdk.utils.AnalyticsTracker;
import com.renletro.sdk.listener.NetResultListener;
import com.renletro.sdk.utils.ResourceUtil;
import com.renletro.sdk.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

class AutoLoginResultListener implements NetResultListener {
    final AutoLoginActivity activity;

    AutoLoginResultListener(AutoLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void getResult(String response) {
        if (response == null || TextUtils.isEmpty(response)) {
            if (AutoLoginActivity.listener != null) {
                AutoLoginActivity.listener.onLoginFailed();
            }
            activity.finish();
            return;
        }
        JSONObject jsonObject;
        int result;
        String msg;
        try {
            jsonObject = new JSONObject(response);
            // optInt gives 0 when result is missing or not a number, so such a reply takes the
            // failure branch below.
            result = jsonObject.optInt("result");
            activity.datas = jsonObject.optString("datas");
            msg = jsonObject.optString("msg");
            if (1 == result) {
                AnalyticsTracker.getInstance().logLogin(activity.analytics, "Account");
                // Count down two more ticks before finishing the login
                activity.loginState = 2;
                // The handler does not check the message's what value; it only counts down
                // loginState.
                activity.handler.sendEmptyMessageDelayed(1, 1000);
            }
            if (result == 0) {
                if (AutoLoginActivity.listener != null) {
                    AutoLoginActivity.listener.onLoginFailed();
                }
                Utils.toast(activity.activity, msg);
                activity.finish();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            if (AutoLoginActivity.listener != null) {
                AutoLoginActivity.listener.onLoginFailed();
            }
            // The toast puts "json" in front of the localized anomaly text to mark a parse
            // failure.
            Utils.toast(activity.activity, "json" + ResourceUtil.getString(activity.activity, "gbga_string_data_anomalies"));
            activity.finish();
        }
    }
}
