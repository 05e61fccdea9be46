/*
 * Opens the user agreement dialog on each click, building a new dialog from the registration
 * builder's context every time.
 */
package com.renletro.sdk.widget;

import android.view.View;

class AgreementClickListener implements View.OnClickListener {

    final RegDialogBuilder builder;

    AgreementClickListener(RegDialogBuilder builder) {
        this.builder = builder;
    }

    @Override
    public void onClick(View v) {
        // 用户协议
        UserAgreementDialogBuilder userAgreementDialog = new UserAgreementDialogBuilder(builder.context);
        userAgreementDialog.build().show();
    }
}
