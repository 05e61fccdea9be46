/*
 * Opens the bind-account dialog from the account center when a user is logged in, using the
 * creator's createDialog context and a negative button that dismisses the dialog; otherwise it
 * shows a not-logged-in toast.
 */
package com.renletro.sdk.widget;

import android.view.View;

import com.renletro.sdk.AppConfig;
import com.renletro.sdk.utils.ResourceUtil;
import com.renletro.sdk.utils.Utils;

class BindAccountDialogOpenListener implements View.OnClickListener {
    final AccountDialogCreator owner;

    BindAccountDialogOpenListener(AccountDialogCreator owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (AppConfig.getUser() != null) {
            // A fresh builder and dialog are made on every click.
            BindAccountDialogBuilder builder = new BindAccountDialogBuilder(owner.createDialog);
            builder.setNegativeListener(new BindAccountDialogDismissListener(this));
            builder.create().show();
        } else {
            Utils.toast(owner.createDialog, ResourceUtil.getString(owner.createDialog, "gbga_string_account_not_logged_in"));
        }
    }
}
