/*
 * Handles the reply to a one-tap registration. On result code 1 it builds the user and takes the
 * password from the reply data. It saves the login name and password, records the registration
 * type, and notifies the login listener. It then shows a tip dialog with the account and password,
 * offering a confirm button and an image save. Code 0 toasts the server message, and other codes
 * are ignored. This flow does not close the registration dialog itself; SaveTipConfirmListener
 * does that when the tip is confirmed.
 */
package com.renletro.sdk.widget;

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

class OneKeyRegisterResultListener implements NetResultListener {

    /**
     * This is the click listener that sent the request. Its builder supplies the context and the
     * callbacks.
     */
    final OneKeyRegisterClickListener registerListener;

    OneKeyRegisterResultListener(OneKeyRegisterClickListener registerListener) {
        this.registerListener = registerListener;
    }

    @Override
    public void getResult(String result) {
        if (result != null && !TextUtils.isEmpty(result)) {
            try {
                JSONObject jsobj = new JSONObject(result);

                // 执行结果码
                int infoCode = jsobj.optInt("result");
                String datas = jsobj.optString("datas");
                String msg = jsobj.optString("msg");

                switch (infoCode) {
                    case 1:
                        User user = this.registerListener.builder.parseUser(datas);
                        // The password comes from the reply data, not from the one generated in
                        // the click listener. optString yields an empty string when the key is
                        // absent, and that empty value is then saved and displayed.
                        String password = new JSONObject(datas).optString("password");

                        Utils.toast(this.registerListener.builder.context, ResourceUtil
                                .getString(this.registerListener.builder.context, "gbga_string_register_success"));

                        // 设置填充数据

                        AppConfig.setUser(user);
                        // Credentials are saved under the parsed login name, because one-tap
                        // registration has no typed account.
                        DataStore.saveRecord(this.registerListener.builder.context, user.getLoginname(),
                                password);
                        DataStore.saveData(this.registerListener.builder.context,
                                user.getLoginname() + "," + password);
                        DataStore.writeSdCardData(user.getLoginname());
                        // type 注册类型
                        DataStore.saveType(this.registerListener.builder.context,
                                new JSONObject(datas).getInt("oauth_type"));

                        this.registerListener.builder.loginListener.onLoginSuccess(user);

                        // 弹框
                        String savePwdTip =
                                String.format(ResourceUtil.getString(
                                        this.registerListener.builder.context,
                                        "gbga_string_save_account_and_password_tips") + "\n\n\n"
                                        + ResourceUtil
                                        .getString(this.registerListener.builder.context, "gbga_string_account_number") + "%s" + "\n"
                                        + ResourceUtil
                                        .getString(this.registerListener.builder.context, "gbga_string_password")
                                        + "%s", user.getLoginname(),
                                        password);
                        OneKeyDialogBuilder oneKeyDialog = new OneKeyDialogBuilder(this.registerListener.builder.context);
                        // The confirm listener closes the tip and the registration flow. The save
                        // listener captures the tip view to an image named after the login name.
                        oneKeyDialog.setParams(new SaveTipConfirmListener(this), savePwdTip,
                                new SaveImageListener(this, user));
                        oneKeyDialog.build().show();
                        AnalyticsTracker.getInstance().logLogin(RegDialog.analytics, "Account");
                        AnalyticsTracker.getInstance().logSignUp(RegDialog.analytics, "Account");
                        break;

                    case 0:
                        Utils.toast(this.registerListener.builder.context, msg);
                        break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // The toast text carries a "json" prefix before the localized data-anomaly string.
                Utils.toast(this.registerListener.builder.context, "json" + ResourceUtil
                        .getString(this.registerListener.builder.context, "gbga_string_data_anomalies"));
            }
        }
    }
}
