/*
 * Back button handler for the reset-password dialog. A click dismisses that dialog and does
 * nothing more.
 */
package com.renletro.sdk.widget;

import android.view.View;

class ResetPwdBackClickListener implements View.OnClickListener {
    final ResetPwdDialogBuilder builder;
    final ResetPwdDialog dialog;

    ResetPwdBackClickListener(ResetPwdDialogBuilder builder, ResetPwdDialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
