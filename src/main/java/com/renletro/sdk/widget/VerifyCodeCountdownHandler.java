/*
 * Drives the one-second countdown on the reset-password get-code view, reading and updating the
 * builder's countdown and view on each message.
 */
package com.renletro.sdk.widget;

import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;

import com.renletro.sdk.utils.ResourceUtil;

class VerifyCodeCountdownHandler extends Handler {
    final ResetPwdDialogBuilder builder;

    VerifyCodeCountdownHandler(ResetPwdDialogBuilder builder) {
        this.builder = builder;
    }

    @Override
    public void handleMessage(Message msg) {
        // While countdown is positive, the view shows a label such as "120S " followed by the
        // resend text. The count then decrements and message 1 is posted again after 1000 ms; the
        // message's what value is never checked.
        if (this.builder.countdown > 0) {
            this.builder.verifyCodeView.setText(this.builder.countdown + "S " + ResourceUtil
                    .getString(this.builder.context, "gbga_string_resend"));
            --this.builder.countdown;
            this.builder.handler.sendEmptyMessageDelayed(1, 1000L);
        } else {
            // At zero, the label is restored, the view re-enabled and countdown reset to 120 with
            // nothing posted, which ends the loop.
            try {
                this.builder.verifyCodeView.setText(ResourceUtil
                        .getString(this.builder.context, "gbga_string_get_verification_code"));
                this.builder.verifyCodeView.setEnabled(true);
                this.builder.countdown = 120;
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }

        }
    }
}
