/*
 * Handles both the change-password button and the server's reply: onClick validates the form and
 * sends the request with itself as the result listener, and getResult acts on the reply. The
 * account and new password are kept in fields between the two calls so the reply handler can save
 * them; they hold the values read by the most recent click, even one that failed validation.
 */
package com.renletro.sdk.widget;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.renletro.sdk.AppConfig;
import com.renletro.sdk.listener.NetResultListener;
import com.renletro.sdk.net.NetManager;
import com.renletro.sdk.utils.DataStore;
import com.renletro.sdk.utils.ResourceUtil;
import com.renletro.sdk.utils.Utils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改密码：校验输入后请求服务器（协议 10034），成功后更新保存的密码
 */
class ChangePasswordClickListener implements View.OnClickListener, NetResultListener {
    final ChangePwdDialogBuilder builder;
    final TextView accountView;
    final EditText oldPwdInput;
    final EditText newPwdInput;
    final EditText confirmPwdInput;
    final ChangePwdDialog dialog;
    private String account;
    private String newPassword;

    ChangePasswordClickListener(ChangePwdDialogBuilder builder, TextView accountView, EditText oldPwdInput,
                                EditText newPwdInput, EditText confirmPwdInput, ChangePwdDialog dialog) {
        this.builder = builder;
        this.accountView = accountView;
        this.oldPwdInput = oldPwdInput;
        this.newPwdInput = newPwdInput;
        this.confirmPwdInput = confirmPwdInput;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The account comes from the dialog's account label, while the user id sent below comes
        // from AppConfig.
        account = accountView.getText().toString().trim();
        String oldPassword = oldPwdInput.getText().toString().trim();
        newPassword = newPwdInput.getText().toString().trim();
        String confirmPassword = confirmPwdInput.getText().toString().trim();
        if (AppConfig.getUser() == null) {
            Utils.toast(builder.context, ResourceUtil.getString(builder.context, "gbga_string_account_not_logged_in"));
        } else if (TextUtils.isEmpty(oldPassword) || TextUtils.isEmpty(newPassword) || TextUtils.isEmpty(confirmPassword)) {
            Utils.toast(builder.context, ResourceUtil.getString(builder.context, "gbga_string_required_parameters_cannot_be_empty"));
        } else if (oldPassword.length() < 6 || oldPassword.length() > 16 || newPassword.length() < 6 || newPassword.length() > 16) {
            Utils.toast(builder.context, ResourceUtil.getString(builder.context, "gbga_string_account_password_wrong_length"));
        } else if (!Utils.CheckPwd(newPassword)) {
            Utils.toast(builder.context, ResourceUtil.getString(builder.context, "gbga_string_password_format_is_wrong"));
        } else if (!newPassword.equals(confirmPassword)) {
            Utils.toast(builder.context, ResourceUtil.getString(builder.context, "gbga_string_passwords_do_not_match"));
        } else {
            Map<String, Object> params = new HashMap<>();
            params.put("protocol", 10034);
            params.put("userid", AppConfig.getUser().getId());
            params.put("loginname", account);
            params.put("oldpassword", oldPassword);
            params.put("newpassword", newPassword);
            params.put("isshowLoading", "true");
            params.put("msg", ResourceUtil.getString(builder.context, "gbga_string_changing_password"));
            NetManager.getInstance().request(builder.context, params, this);
        }
    }

    @Override
    public void getResult(String result) {
        // A null or empty reply is ignored with no toast.
        if (result == null || TextUtils.isEmpty(result)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(result);
            // optInt gives 0 for a missing result field, so such a reply takes the failure branch
            // and toasts the server's msg, which optString turns into an empty string when absent.
            if (1 == jsonObject.optInt("result")) {
                Utils.toast(builder.context, ResourceUtil.getString(builder.context, "gbga_string_change_password_success"));
                // Stores the new credentials for the account in two forms: as a record, and as one
                // "account,newPassword" string, e.g. "player01,secret99".
                DataStore.saveRecord(builder.context, account, newPassword);
                DataStore.saveData(builder.context, account + "," + newPassword);
                // Calls the builder's negative-button listener as if its negative button had been
                // pressed, passing this dialog.
                builder.negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
            } else {
                Utils.toast(builder.context, jsonObject.optString("msg"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Utils.toast(builder.context, "json " + ResourceUtil.getString(builder.context, "gbga_string_data_anomalies"));
        }
    }
}
