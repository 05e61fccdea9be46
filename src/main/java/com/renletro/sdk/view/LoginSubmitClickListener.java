/*
 * Checks the entered account and password and sends the login request. Both fields are trimmed and
 * stored on the activity first, because LoginResponseListener later reads them from there to save
 * the credentials. Empty fields or lengths out of range show a toast and send nothing.
 */
package com.renletro.sdk.view;

import android.text.TextUtils;
import android.view.View;

import com.renletro.sdk.net.NetManager;
import com.renletro.sdk.utils.ResourceUtil;
import com.renletro.sdk.utils.Utils;

import java.util.HashMap;
import java.util.Map;

class LoginSubmitClickListener implements View.OnClickListener {

    final LoginActivity activity;

    LoginSubmitClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.account = activity.edit_username.getText().toString().trim();
        activity.pwd = activity.edit_password.getText().toString().trim();

        if (TextUtils.isEmpty(activity.account) || TextUtils.isEmpty(activity.pwd)) {
            Utils.toast(activity.mActivity, ResourceUtil.getString(activity.mActivity, "gbga_string_account_and_password_cannot_be_empty"));
            return;
        } else {
            // Both lengths must be from 6 to 16 inclusive after trimming; for example, the
            // 5-character account "abcde" or a 17-character password shows the length toast.
            if (activity.account.length() < 6 || activity.account.length() > 16 || activity.pwd.length() < 6 || activity.pwd.length() > 16) {
                Utils.toast(activity.mActivity, ResourceUtil.getString(activity.mActivity, "gbga_string_account_password_wrong_length"));
                return;
            }
            Map<String, Object> params = new HashMap<>();
            params.put("protocol", 10003);
            params.put("loginname", activity.account);
            params.put("password", activity.pwd);
            // Protocol 10003 with oauth_type 0 differs from the 10029 / oauth_type 1 request that
            // the Facebook callbacks send.
            params.put("oauth_type", 0);
            params.put("isshowLoading", "true");
            params.put("msg", ResourceUtil.getString(activity.mActivity, "gbga_string_login_now"));

            // Passing this lets the response listener reach the activity's fields through
            // clickListener.activity.
            NetManager.getInstance().request(activity.mActivity, params, new LoginResponseListener(this));
        }
    }

}
