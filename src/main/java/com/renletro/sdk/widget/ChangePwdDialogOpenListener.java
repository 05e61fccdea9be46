/*
 * Click handler that builds and shows a new change-password dialog from the owner's createDialog
 * field on every tap.
 */
package com.renletro.sdk.widget;

import android.view.View;

class ChangePwdDialogOpenListener implements View.OnClickListener {
    final AccountDialogCreator owner;

    ChangePwdDialogOpenListener(AccountDialogCreator owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        ChangePwdDialogBuilder builder = new ChangePwdDialogBuilder(owner.createDialog);
        // The negative button gets a listener built around this opener.
        builder.setNegativeListener(new ConfirmDialogDismissListener(this));
        builder.create().show();
    }
}
