package com.renletro.sdk.widget;

import android.view.View;

/**
 * Dismisses the user agreement dialog when its close image is tapped, without reporting anything
 * to a caller.
 */
class UserAgreementCloseListener implements View.OnClickListener {
    final UserAgreementDialogBuilder builder;
    final UserAgreementDialog dialog;

    UserAgreementCloseListener(UserAgreementDialogBuilder builder, UserAgreementDialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
