package com.renletro.sdk.view;

import android.text.TextUtils;

import com.renletro.sdk.AppConfig;
import com.renletro.sdk.bean.User;
import com.renletro.sdk.listener.NetResultListener;
import com.renletro.sdk.utils.AnalyticsTracker;
import com.renletro.sdk.utils.DataStore;
import com.renletro.sdk.utils.ResourceUtil;
import com.renletro.sdk.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

class LoginResponseListener implements NetResultListener {

    final LoginSubmitClickListener clickListener;

    LoginResponseListener(LoginSubmitClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void getResult(String string) {
        if (TextUtils.isEmpty(string)) {
            return;
        } else {
            try {
                JSONObject jSONObject = new JSONObject(string);
                int optInt = jSONObject.optInt("result");
                String optString = jSONObject.optString("datas");
                String optString2 = jSONObject.optString("msg");
                if (1 == optInt) {
                    User explian = clickListener.activity.explian(optString);
                    Utils.toast(clickListener.activity.mActivity, ResourceUtil.getString(clickListener.activity.mActivity, "gbga_string_login_success"));
                    AppConfig.setUser(explian);
                    DataStore.saveRecord(clickListener.activity.mActivity, clickListener.activity.account, clickListener.activity.pwd);
                    DataStore.saveData(clickListener.activity.mActivity, clickListener.activity.account + "," + clickListener.activity.pwd);
                    DataStore.writeSdCardData(clickListener.activity.account);
                    DataStore.saveType(clickListener.activity.mActivity, new JSONObject(optString).optInt("oauth_type"));
                    if (LoginActivity.loginListener != null) {
                        LoginActivity.loginListener.onLoginSuccess(explian);
                    }
                    AnalyticsTracker.getInstance().logLogin(clickListener.activity.mFirebaseAnalytics, "Account");
                    clickListener.activity.activityFinish();
                    return;
                }
                if (optInt == 0) {
                    if (LoginActivity.loginListener != null) {
                        LoginActivity.loginListener.onLoginFailed();
                    }
                    Utils.toast(clickListener.activity.mActivity, optString2);
                    clickListener.activity.activityFinish();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Utils.toast(clickListener.activity.mActivity,
                        "json" + ResourceUtil.getString(clickListener.activity.mActivity, "gbga_string_data_anomalies"));
            }
        }


    }
}
