/*
 * Handles the server reply to the reset-password verification-code request, reading result and msg
 * from JSON and, on success, updating the builder's verify-code button and handler.
 */
package com.renletro.sdk.widget;

import android.content.Context;
import android.text.TextUtils;

import com.renletro.sdk.listener.NetResultListener;
import com.renletro.sdk.utils.ResourceUtil;
import com.renletro.sdk.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

class ResetPwdVerifyCodeResultListener implements NetResultListener {
    final ResetPwdVerifyCodeClickListener phoneVerifyDialog;

    ResetPwdVerifyCodeResultListener(ResetPwdVerifyCodeClickListener phoneVerifyDialog) {
        this.phoneVerifyDialog = phoneVerifyDialog;
    }

    @Override
    public void getResult(String result) {
        // A null or empty reply does nothing, with no toast.
        if (result != null && !TextUtils.isEmpty(result)) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                // optInt gives 0 when result is missing, so such a reply toasts msg, which
                // optString makes empty when absent.
                int res = jsonObject.optInt("result");
                String msg = jsonObject.optString("msg");
                if (1 == res) {
                    this.phoneVerifyDialog.builder.verifyCodeView.setEnabled(false);
                    // The button is disabled here and this class never re-enables it; message 1 is
                    // queued on the builder's handler one second later.
                    this.phoneVerifyDialog.builder.handler.sendEmptyMessageDelayed(1, 1000);
                    msg = ResourceUtil.getString(this.phoneVerifyDialog.builder.context, "gbga_string_get_verification_code_success");
                } else if (res != 0) {
                    return;
                }
                Utils.toast(this.phoneVerifyDialog.builder.context, msg);
            } catch (JSONException e) {
                e.printStackTrace();
                Utils.toast(this.phoneVerifyDialog.builder.context, "json " + ResourceUtil.getString(this.phoneVerifyDialog.builder.context, "gbga_string_data_anomalies"));
            }
        }
    }
}
