/*
 * Handles the server reply to an account and password login started by LoginSubmitClickListener.
 * Result 1 turns datas into a User through the activity's explian, stores it, saves the
 * credentials and oauth_type through DataStore, notifies the listener, logs analytics and closes.
 * Result 0 notifies failure, shows the server message and closes. An empty reply or any other
 * result value leaves the screen open.
 */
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
    public void getResult(String response) {
        if (TextUtils.isEmpty(response)) {
            return;
        } else {
            try {
                JSONObject jsonObject = new JSONObject(response);
                // optInt returns 0 for a missing or non-numeric result, which lands in the failure
                // branch.
                int result = jsonObject.optInt("result");
                String datas = jsonObject.optString("datas");
                String msg = jsonObject.optString("msg");
                if (1 == result) {
                    User user = clickListener.activity.explian(datas);
                    Utils.toast(clickListener.activity.mActivity, ResourceUtil.getString(clickListener.activity.mActivity, "gbga_string_login_success"));
                    AppConfig.setUser(user);
                    DataStore.saveRecord(clickListener.activity.mActivity, clickListener.activity.account, clickListener.activity.pwd);
                    // The saved record joins account and password with a comma, so an account
                    // "abc123" with password "pass99" is stored as "abc123,pass99".
                    DataStore.saveData(clickListener.activity.mActivity, clickListener.activity.account + "," + clickListener.activity.pwd);
                    DataStore.writeSdCardData(clickListener.activity.account);
                    // datas is parsed again here. If it is not a JSON object, the catch below runs
                    // after the user and records have been saved, and the success callback and
                    // finish are skipped.
                    DataStore.saveType(clickListener.activity.mActivity, new JSONObject(datas).optInt("oauth_type"));
                    if (LoginActivity.loginListener != null) {
                        LoginActivity.loginListener.onLoginSuccess(user);
                    }
                    AnalyticsTracker.getInstance().logLogin(clickListener.activity.mFirebaseAnalytics, "Account");
                    clickListener.activity.activityFinish();
                    return;
                }
                if (result == 0) {
                    if (LoginActivity.loginListener != null) {
                        LoginActivity.loginListener.onLoginFailed();
                    }
                    Utils.toast(clickListener.activity.mActivity, msg);
                    clickListener.activity.activityFinish();
                }
            } catch (JSONException e) {
                // After a parse failure the activity stays open and no listener method is called.
                e.printStackTrace();
                Utils.toast(clickListener.activity.mActivity,
                        "json" + ResourceUtil.getString(clickListener.activity.mActivity, "gbga_string_data_anomalies"));
            }
        }


    }
}
