/*
 * Handles the server reply to an account registration sent from the registration dialog. It parses
 * the reply as JSON and branches on its "result" code. On code 1 it builds the user through the
 * shared builder and closes the flow through the builder's dismiss listener. It then saves the
 * account and password held on the builder, records the registration type, notifies the login
 * listener and logs login and sign-up events. On code 0 it shows the server's message, and it
 * ignores any other code.
 */
package com.renletro.sdk.widget;

import android.content.DialogInterface;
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

class AccountRegisterResultListener implements NetResultListener {

    /**
     * This is the click listener that sent the request. Its builder supplies the context, the
     * account and password to save, and both callbacks. Its dialog is the one handed to the
     * dismiss listener.
     */
    final AccountRegisterClickListener registerClick;

    AccountRegisterResultListener(AccountRegisterClickListener registerClick) {
        this.registerClick = registerClick;
    }

    @Override
    public void getResult(String result) {
        // A null or empty reply is dropped with no message to the user.
        if (result != null && !TextUtils.isEmpty(result)) {
            try {
                JSONObject jsobj = new JSONObject(result);

                // 执行结果码
                int infoCode = jsobj.optInt("result");
                String datas = jsobj.optString("datas");
                String msg = jsobj.optString("msg");

                switch (infoCode) {
                    case 1:
                        User user = this.registerClick.builder.parseUser(datas);

                        // This step requires setDismissListeners to have been called on the
                        // builder, because dismissListener is assigned only there.
                        this.registerClick.builder.dismissListener.onClick(this.registerClick.dialog, DialogInterface.BUTTON_NEGATIVE);

                        Utils.toast(this.registerClick.builder.context, ResourceUtil
                                .getString(this.registerClick.builder.context, "gbga_string_register_success"));

                        // 设置填充数据
                        AppConfig.setUser(user);

                        // 保存数据
                        DataStore.saveRecord(this.registerClick.builder.context,
                                this.registerClick.builder.account,
                                this.registerClick.builder.password);
                        DataStore.saveData(this.registerClick.builder.context,
                                this.registerClick.builder.account + "," + this.registerClick.builder.password);
                        DataStore.writeSdCardData(this.registerClick.builder.account);
                        // type 注册类型
                        DataStore.saveType(this.registerClick.builder.context,
                                new JSONObject(datas).getInt("oauth_type"));

                        this.registerClick.builder.loginListener.onLoginSuccess(user);
                        AnalyticsTracker.getInstance().logLogin(RegDialog.analytics, "Account");
                        AnalyticsTracker.getInstance().logSignUp(RegDialog.analytics, "Account");
                        break;

                    case 0:
                        Utils.toast(this.registerClick.builder.context, msg);
                        break;
                }
            } catch (JSONException e) {
                // Any parse failure, including a malformed datas string, ends in the generic
                // data-anomaly toast.
                e.printStackTrace();
                Utils.toast(this.registerClick.builder.context, ResourceUtil
                        .getString(this.registerClick.builder.context, "gbga_string_data_anomalies"));
            }
        }
    }
}
