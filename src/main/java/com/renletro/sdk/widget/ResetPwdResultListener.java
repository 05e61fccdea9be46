/*
 * Handles the server reply to a reset-password request. A non-empty reply is parsed as JSON. A
 * result of 1 shows a success toast, stores the account and new password through DataStore and
 * reports BUTTON_NEGATIVE with the dialog to the builder's listener. A result of 0 toasts the
 * server's msg. Other values do nothing, and a parse failure shows a data-anomaly toast.
 */
package com.renletro.sdk.widget;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.renletro.sdk.listener.NetResultListener;
import com.renletro.sdk.utils.DataStore;
import com.renletro.sdk.utils.ResourceUtil;
import com.renletro.sdk.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

class ResetPwdResultListener implements NetResultListener {
    final ResetPwdClickListener parent;
    final String account;
    final String newPassword;

    ResetPwdResultListener(ResetPwdClickListener parent, String account, String newPassword) {
        this.parent = parent;
        this.account = account;
        this.newPassword = newPassword;
    }

    @Override
    public void getResult(String result) {
        // A null or empty reply is dropped without any toast.
        if (result != null && !TextUtils.isEmpty(result)) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                // optInt returns 0 when result is missing or not numeric, so such a reply takes
                // the res == 0 branch and toasts msg, which optString gives as an empty string if
                // absent.
                int res = jsonObject.optInt("result");
                String msg = jsonObject.optString("msg");
                if (1 == res) {
                    Utils.toast(this.parent.builder.context, ResourceUtil.getString(this.parent.builder.context, "gbga_string_reset_password_success"));
                    DataStore.saveRecord(this.parent.builder.context, this.account, this.newPassword);
                    // The pair is stored as one comma-joined string; for example, account player01
                    // with password secret1 becomes player01,secret1.
                    DataStore.saveData(this.parent.builder.context, this.account + "," + this.newPassword);
                    // The dialog is not dismissed here; closing it is left to the builder's
                    // listener.
                    this.parent.builder.listener.onClick(this.parent.dialog, DialogInterface.BUTTON_NEGATIVE);
                } else if (res == 0) {
                    Utils.toast(this.parent.builder.context, msg);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Utils.toast(this.parent.builder.context, "json " + ResourceUtil.getString(this.parent.builder.context, "gbga_string_data_anomalies"));
            }
        }
    }
}
