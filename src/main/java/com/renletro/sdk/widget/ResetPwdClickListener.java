/*
 * Submit handler for the reset-password dialog. It trims the account, email, verification code and
 * new password, then checks them in order: none empty, account and password 6 to 16 characters,
 * valid email format. A toast names the first rule that fails. When all pass, it sends a protocol
 * 10008 request through NetManager and hands the reply to ResetPwdResultListener along with the
 * account and password.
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

class ResetPwdClickListener implements View.OnClickListener {
    final ResetPwdDialogBuilder builder;
    final EditText accountInput;
    final EditText emailInput;
    final EditText codeInput;
    final EditText passwordInput;
    final ResetPwdDialog dialog;

    ResetPwdClickListener(ResetPwdDialogBuilder builder, EditText accountInput, EditText emailInput, EditText codeInput, EditText passwordInput, ResetPwdDialog dialog) {
        this.builder = builder;
        this.accountInput = accountInput;
        this.emailInput = emailInput;
        this.codeInput = codeInput;
        this.passwordInput = passwordInput;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Trimming first means whitespace-only input counts as empty and surrounding spaces do not
        // count toward the length limits.
        String account = this.accountInput.getText().toString().trim();
        String email = this.emailInput.getText().toString().trim();
        String verifyCode = this.codeInput.getText().toString().trim();
        String password = this.passwordInput.getText().toString().trim();
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(email) || TextUtils.isEmpty(verifyCode) || TextUtils.isEmpty(password)) {
            Utils.toast(this.builder.context, ResourceUtil.getString(this.builder.context, "gbga_string_required_parameters_cannot_be_empty"));
        } else if (account.length() < 6 || account.length() > 16 || password.length() < 6 || password.length() > 16) {
            Utils.toast(this.builder.context, ResourceUtil.getString(this.builder.context, "gbga_string_account_password_wrong_length"));
        } else if (Utils.isEmail(email)) {
            Map<String, Object> parmas = new HashMap();
            parmas.put("protocol", 10008);
            parmas.put("loginname", account);
            parmas.put("newpassword", password);
            parmas.put("email", email);
            parmas.put("random", verifyCode);
            parmas.put("isshowLoading", "true");
            parmas.put("msg", ResourceUtil.getString(this.builder.context, "gbga_string_reseting_password"));
            // The trimmed account and password go to the result listener so they are saved only
            // after the server reports success.
            NetManager.getInstance().request(this.builder.context, parmas, new ResetPwdResultListener(this, account, password));
        } else {
            Utils.toast(this.builder.context, ResourceUtil.getString(this.builder.context, "gbga_string_email_type_error"));
        }
    }
}
