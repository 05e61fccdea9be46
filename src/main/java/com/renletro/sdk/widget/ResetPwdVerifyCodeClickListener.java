/*
 * Verify-code button handler of the reset-password dialog: it trims the account and email fields,
 * checks them in a fixed order and, only when all checks pass, sends a request through NetManager
 * whose reply goes to ResetPwdVerifyCodeResultListener. Each failed check shows one toast and
 * sends nothing.
 */
package com.renletro.sdk.widget;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.renletro.sdk.net.NetManager;
import com.renletro.sdk.utils.ResourceUtil;
import com.renletro.sdk.utils.Utils;

import java.util.HashMap;
import java.util.Map;

class ResetPwdVerifyCodeClickListener implements View.OnClickListener {

    final EditText usernameView;
    final EditText emailView;
    final ResetPwdDialogBuilder builder;

    ResetPwdVerifyCodeClickListener(ResetPwdDialogBuilder builder, EditText usernameView, EditText emailView) {
        this.builder = builder;
        this.usernameView = usernameView;
        this.emailView = emailView;
    }

    @Override
    public void onClick(View v) {
        String account = this.usernameView.getText().toString().trim();
        String email = this.emailView.getText().toString().trim();

        // Emptiness is tested after trim, so input of only spaces counts as empty; either field
        // empty gives the same toast.
        if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(email)) {
            // Length is inclusive 6 to 16 characters: a 5-character account such as abc12 gets the
            // wrong-length toast, and the email format is checked only after the length passes.
            if (account.length() >= 6 && account.length() <= 16) {
                if (!Utils.isEmail(email)) {
                    Utils.toast(this.builder.context, ResourceUtil
                            .getString(this.builder.context, "gbga_string_email_type_error"));
                    return;
                }

                Map<String, Object> params = new HashMap<>();
                params.put("protocol", 10030);
                params.put("email", email);
                params.put("action", 3);
                params.put("loginname", account);

                // 请求读框
                params.put("isshowLoading", "true");
                // The shown text comes from resources, next to isshowLoading, which is put as the
                // string true rather than a boolean.
                params.put("msg", ResourceUtil.getString(
                        this.builder.context, "gbga_string_getting_verification_code"));
                NetManager.getInstance().request(this.builder.context, params,
                        new ResetPwdVerifyCodeResultListener(this));
            } else {
                Utils.toast(this.builder.context, ResourceUtil
                        .getString(this.builder.context, "gbga_string_account_wrong_length"));
            }
        } else {
            Utils.toast(this.builder.context, ResourceUtil
                    .getString(this.builder.context, "gbga_string_account_or_email_cannot_be_empty"));
        }
    }
}
