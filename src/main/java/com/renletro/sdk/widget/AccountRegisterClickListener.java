/*
 * Validates the registration form and, when every check passes, sends a registration request whose
 * reply goes to an AccountRegisterResultListener holding this listener. The trimmed inputs are
 * stored on the RegDialogBuilder before any check, so the builder holds the latest typed values
 * even when validation fails. Checks run in a fixed order, and the first failure shows a single
 * toast and stops.
 */
package com.renletro.sdk.widget;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.renletro.sdk.net.NetManager;
import com.renletro.sdk.utils.Log;
import com.renletro.sdk.utils.ResourceUtil;
import com.renletro.sdk.utils.Utils;

import java.util.HashMap;
import java.util.Map;

class AccountRegisterClickListener implements View.OnClickListener {

    final EditText usernameView;
    final EditText passwordView;
    final EditText emailView;
    final CheckBox agreeBox;
    final RegDialog dialog;
    final RegDialogBuilder builder;

    AccountRegisterClickListener(RegDialogBuilder builder, EditText usernameView, EditText passwordView, EditText emailView, CheckBox agreeBox, RegDialog dialog) {
        this.builder = builder;
        this.usernameView = usernameView;
        this.passwordView = passwordView;
        this.emailView = emailView;
        this.agreeBox = agreeBox;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {

        this.builder.account = this.usernameView.getText().toString().trim();
        this.builder.password = this.passwordView.getText().toString().trim();
        this.builder.email = this.emailView.getText().toString().trim();

        if (TextUtils.isEmpty(builder.account) || TextUtils.isEmpty(this.builder.password)) {
            Utils.toast(this.builder.context,
                    ResourceUtil.getString(this.builder.context, "gbga_string_account_and_password_cannot_be_empty"));
            return;
        }


        // The account must pass Utils.CheckAccount and have at least 6 characters; e.g. a
        // 5-character account is rejected here even if CheckAccount accepts it.
        if (!Utils.CheckAccount(this.builder.account) || this.builder.account.length() < 6) {
            Utils.toast(this.builder.context, ResourceUtil
                    .getString(this.builder.context, "gbga_string_account_format_is_wrong"));
            return;
        }

        // Same rule for the password: CheckPwd plus a minimum of 6 characters, with no upper bound
        // checked here.
        if (!Utils.CheckPwd(this.builder.password) || this.builder.password.length() < 6) {
            Utils.toast(this.builder.context, ResourceUtil
                    .getString(this.builder.context, "gbga_string_password_format_is_wrong"));
            return;
        }

        // 邮箱格式不为空时检查邮箱格式是否正确
        if (!Utils.isEmail(this.builder.email) && !TextUtils.isEmpty(this.builder.email)) {
            Utils.toast(this.builder.context, ResourceUtil
                    .getString(this.builder.context, "gbga_string_email_type_error"));
            Log.i("email " + this.builder.email);
            return;
        }

        // The agreement box is checked last, so format errors are reported before a missing
        // agreement.
        if (!agreeBox.isChecked()) {
            Utils.toast(this.builder.context, ResourceUtil
                    .getString(this.builder.context, "gbga_string_read_and_agree_user_agreement"));
            return;
        }

        Map<String, Object> params = new HashMap<>();
        params.put("protocol", 10002);
        params.put("loginname", this.builder.account);
        params.put("password", this.builder.password);
        // The email is sent even when empty, because an empty email passes the format check above.
        params.put("email", this.builder.email);
        // Passed as the string "true", not as a boolean.
        params.put("isshowLoading", "true");
        params.put("msg",
                ResourceUtil.getString(this.builder.context, "gbga_string_registing"));

        NetManager.getInstance().request(this.builder.context, params,
                new AccountRegisterResultListener(this));
    }
}
