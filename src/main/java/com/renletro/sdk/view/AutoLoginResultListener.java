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
    public void getResult(String string) {
        if (string == null || TextUtils.isEmpty(string)) {
            if (AutoLoginActivity.listener != null) {
                AutoLoginActivity.listener.onLoginFailed();
            }
            activity.finish();
            return;
        }
        JSONObject jSONObject;
        int optInt;
        String optString;
        try {
            jSONObject = new JSONObject(string);
            optInt = jSONObject.optInt("result");
            activity.datas = jSONObject.optString("datas");
            optString = jSONObject.optString("msg");
            if (1 == optInt) {
                AnalyticsTracker.getInstance().logLogin(activity.analytics, "Account");
                // Count down two more ticks before finishing the login
                activity.loginState = 2;
                activity.handler.sendEmptyMessageDelayed(1, 1000);
            }
            if (optInt == 0) {
                if (AutoLoginActivity.listener != null) {
                    AutoLoginActivity.listener.onLoginFailed();
                }
                Utils.toast(activity.activity, optString);
                activity.finish();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            if (AutoLoginActivity.listener != null) {
                AutoLoginActivity.listener.onLoginFailed();
            }
            Utils.toast(activity.activity, "json" + ResourceUtil.getString(activity.activity, "gbga_string_data_anomalies"));
            activity.finish();
        }
    }
}
